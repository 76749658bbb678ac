/*
 * Runs messages on the looper's thread. A message whose what equals taskWhat has its obj executed
 * as a StateTask against manager. Any other what is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the manager's StateTask messages (what = taskWhat) on the given looper.
 */
public final class StateHandler extends Handler {
    public final ConnectionManager2 manager;
    public final int taskWhat;

    public StateHandler(ConnectionManager2 manager, Looper looper, int taskWhat) {
        super(looper);
        this.manager = manager;
        this.taskWhat = taskWhat;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == taskWhat) {
            ((StateTask) message.obj).execute(manager);
        }
    }
}
