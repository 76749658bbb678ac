package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.DeleteData.DeleteLabelActivity;

/**
 * Erases every label of the token just tapped on the erase screen: the local copies, the label
 * headers and the label blocks (BackgroundOperation 17 on a worker thread, which sets result to 0
 * on success and 1 on failure). A progress dialog follows the blocks written; the screen closes
 * when the erase ends.
 */
public final class ClearLabelsTask extends AsyncTask<Void, Integer, Void> {
    public final DeleteLabelActivity activity;
    public int result = 1;

    public ClearLabelsTask(DeleteLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        DeleteLabelActivity activity = this.activity;
        activity.progressDialog = activity.progressDialog.newInstance(activity, false, activity.cancelListener,
                activity.getResources().getString(R.string.menu_ama_delete_label),
                activity.getResources().getString(R.string.progressDialog_msg),
                activity.getResources().getString(R.string.progress_writing), 0);
        activity.progressDialog.show(activity.getSupportFragmentManager(), "displayProgressDialog");
    }

    @Override
    protected final Void doInBackground(Void... params) {
        NfcKeyStore keyStore = this.activity.keyStore;
        Thread eraser = new Thread(new BackgroundOperation(17, this));
        eraser.start();
        int lastBlock = keyStore.blockIndex;
        int steps = 0;
        // Each block change seen while the eraser runs advances the bar by one.
        while (eraser.isAlive()) {
            int block = keyStore.blockIndex;
            if (block != lastBlock) {
                lastBlock = block;
                publishProgress(++steps);
            }
        }
        keyStore.setConnected(false);
        return null;
    }

    @Override
    protected final void onProgressUpdate(Integer... progress) {
        this.activity.progressDialog.setProgress(progress[0]);
    }

    @Override
    protected final void onPostExecute(Void unused) {
        DeleteLabelActivity activity = this.activity;
        if (this.result == 0) {
            DialogUtils.makeToast(activity.getApplicationContext(), activity.getResources().getString(R.string.changes_saved)).show();
        } else {
            DialogUtils.makeToast(activity.getApplicationContext(), activity.getResources().getString(R.string.error)).show();
        }
        activity.resetState();
        activity.finish();
    }
}
