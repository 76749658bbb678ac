package unnamed;

import android.os.Handler;

import java.util.TimerTask;

/**
 * A request waiting for its result: the task that starts it, the task that gives up on it, and the
 * handler its result is posted to.
 */
public final class PendingState {
    public final Handler handler;
    public final TimerTask startTask;
    public final TimerTask timeoutTask;

    public PendingState(Handler handler, TimerTask startTask, TimerTask timeoutTask) {
        this.handler = handler;
        this.startTask = startTask;
        this.timeoutTask = timeoutTask;
    }
}
