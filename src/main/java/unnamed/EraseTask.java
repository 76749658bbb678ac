package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected labels from the tapped token: each slot is wiped, its header cleared and
 * the token's label count lowered, and the local label rows and their links are removed. The work
 * runs in BackgroundOperation(26).
 */
public final class EraseTask extends AsyncTask<Void, Integer, Void> {

    public final WeakReference<BaseActivity> activityRef;
    public final List<Label> entries;
    public final NfcKeyStore store;
    /** Label rows (mode 1). */
    public final CredentialStore labels;
    /** Label-to-site links (mode 2). */
    public final CredentialStore links;
    /**
     * 0 once the token's label count was written back; 1 on any failure.
     */
    public int result = 1;

    public EraseTask(UserActivity activity, ArrayList entries) {
        this.activityRef = new WeakReference<>(activity);
        this.entries = entries;
        this.store = activity.tagSession;
        this.labels = new CredentialStore(activity.getApplicationContext(), 1);
        this.links = new CredentialStore(activity.getApplicationContext(), 2);
    }

    @Override
    public final void onPreExecute() {
        if (activityRef.get() instanceof UserActivity) ((UserActivity) activityRef.get()).showDeleteLabelDialog(entries.size());
    }

    @Override
    public final Void doInBackground(Void... params) {
        Thread worker = new Thread(new BackgroundOperation(26, this));
        worker.start();
        int lastBlock = 0;
        int progress = 0;
        while (worker.isAlive() & !isCancelled()) {
            int block = store.blockIndex;
            if (block != lastBlock) {
                lastBlock = block;
                publishProgress(progress++);
            }
        }
        store.setConnected(false);
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        if (activityRef.get() instanceof UserActivity) ((UserActivity) activityRef.get()).updateProgressDialog(values[0]);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        if (activityRef.get() instanceof UserActivity) {
            ((UserActivity) activityRef.get()).dismissProgressDialog();
            ((UserActivity) activityRef.get()).setState(ActivityMode.NONE);
        }
        store.setConnected(false);
    }

    @Override
    public final void onPostExecute(Void unused) {
        BaseActivity activity = activityRef.get();
        if (!(activity instanceof UserActivity)) return;
        UserActivity userActivity = (UserActivity) activity;
        userActivity.dismissProgressDialog();
        userActivity.setState(ActivityMode.NONE);
        // The rows are reloaded from the labels table, as after the list's synchronisation
        // (DatabaseImportTask), keeping the capacity the list shows.
        userActivity.writeBytesAsync(userActivity.labelManager.lastPosition, userActivity.dataDevice.tag.getId());
        if (result == 0) {
            DialogUtils.createSuccessDialog(0, userActivity, userActivity.getString(R.string.menu_ama_delete_label)).show();
        } else {
            DialogUtils.createErrorDialog(userActivity, userActivity.getString(R.string.toast_ma_err17)).show();
        }
    }
}
