package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.DeleteData.DeleteLabelActivity;

/**
 * Erases every label of the tapped token: the local label rows, the label headers and the label
 * slots. The work runs in BackgroundOperation(17) while this task reports the progress.
 */
public final class DeleteTask extends AsyncTask<Void, Integer, Void> {

    public final DeleteLabelActivity activity;
    /**
     * 0 once the labels are cleared, 1 on any failure. Starts at 1, so a worker that stops before
     * clearing reports an error.
     */
    public int result = 1;

    public DeleteTask(DeleteLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        activity.resetState();
        // The worker sets the bar's maximum once it knows how many labels there are.
        activity.progressDialog = activity.progressDialog.newInstance(activity, false, activity.cancelListener,
                activity.getResources().getString(R.string.menu_ama_delete_label),
                activity.getResources().getString(R.string.progress_ama_delete_label),
                activity.getResources().getString(R.string.progress_writing), 0);
        activity.progressDialog.show(activity.getSupportFragmentManager(), "displayProgressDialog");
    }

    @Override
    public final Void doInBackground(Void... params) {
        NfcKeyStore session = activity.keyStore;
        Thread worker = new Thread(new BackgroundOperation(17, this));
        worker.start();
        int lastBlock = 0;
        int progress = 0;
        // Each change of the written block index counts as one progress step.
        while (worker.isAlive() & !isCancelled()) {
            int block = session.blockIndex;
            if (block != lastBlock) {
                lastBlock = block;
                publishProgress(progress++);
            }
        }
        session.setConnected(false);
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        if (activity.progressDialog != null) activity.progressDialog.setProgress(values[0]);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        activity.resetState();
    }

    @Override
    public final void onPostExecute(Void unused) {
        if (result == 0) {
            DialogUtils.makeInfoToast(0, activity.getBaseContext(), activity.getResources().getString(R.string.reset_success)).show();
        } else {
            DialogUtils.makeErrorToast(activity.getBaseContext(), activity.getResources().getString(R.string.error)).show();
        }
        activity.resetState();
        activity.finish();
    }
}
