package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;

/**
 * Reads how much of the token's dynamic space (16 parts of 256 bytes) is taken and shows it. The
 * read runs in BackgroundOperation(21).
 */
public final class DynamicSpaceTask extends AsyncTask<Void, Integer, Void> {

    public final NfcMainActivity activity;
    public final NfcKeyStore store;
    /**
     * Bytes in use as readDynamicSpace reports them; -1 until read or when the read fails.
     */
    public int dynamicSpace = -1;
    /**
     * 5 when the token model has no dynamic space, 0 otherwise.
     */
    public int errorCode;

    public DynamicSpaceTask(NfcMainActivity activity) {
        this.activity = activity;
        this.store = activity.operationGuard;
    }

    @Override
    public final void onPreExecute() {
        activity.showMessageDialog(R.string.menu_free_space, R.string.progress_ama_update_information, R.string.progress_reading, 3);
    }

    @Override
    public final Void doInBackground(Void... params) {
        Thread worker = new Thread(new BackgroundOperation(21, this));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException ignored) {
        }
        activity.operationGuard.setConnected(false);
        return null;
    }

    @Override
    public final void onPostExecute(Void unused) {
        activity.dismissDialogs();
        if (errorCode == 5) {
            DialogUtils.createErrorDialog(activity.appContext, activity.appContext.getResources().getString(R.string.toast_error_no_permission)).show();
        } else if (dynamicSpace < 0) {
            DialogUtils.createErrorDialog(activity.appContext, activity.appContext.getResources().getString(R.string.toast_error_while_reading)).show();
        } else {
            // The space is made of 16 parts of 256 bytes.
            String text = activity.appContext.getResources().getString(R.string.free_space) + " " + (4096 - dynamicSpace) + " / 4096";
            DialogUtils.createDialog(0, activity, text).show();
        }
    }
}
