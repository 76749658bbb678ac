package unnamed;

import com.lorrobex.app.UserActivity;

import java.util.ArrayList;

/**
 * Reloads the label list of a token from the local database off the UI thread, then hands it to
 * the list screens (UpdateTask kind 0) on the UI thread. count is the token's label capacity, shown
 * as "loaded / count"; 0 or less leaves that display as it is.
 */
public final class ByteWriteTask implements Runnable {
    public final UserActivity activity;
    public final byte[] uid;
    public final int count;

    public ByteWriteTask(UserActivity activity, byte[] uid, int count) {
        this.activity = activity;
        this.uid = uid;
        this.count = count;
    }

    @Override
    public final void run() {
        ArrayList<Label> labels = activity.backupTagStore.getLabelsOfPid(uid);
        activity.runOnUiThread(new UpdateTask(activity, labels, count, uid, 0));
    }
}
