package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.ManageMemory.ChangeAdminPwdActivity;

/**
 * Writes the new admin password to the token just tapped (BackgroundOperation 18 on a worker
 * thread, NfcKeyStore.setAdminPassword), then tells the user and closes the screen on success.
 * The two typed values must still match.
 */
public final class ChangeAdminPasswordTask extends AsyncTask<Void, Void, Boolean> {
    public final ChangeAdminPwdActivity activity;
    public final String pin;
    public final String pinConfirm;
    /** Set by the worker: whether the token accepted the password. */
    public boolean result;

    public ChangeAdminPasswordTask(ChangeAdminPwdActivity activity, String pin, String pinConfirm) {
        this.activity = activity;
        this.pin = pin;
        this.pinConfirm = pinConfirm;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        if (this.pin == null || !this.pin.equals(this.pinConfirm)) {
            return false;
        }
        Thread writer = new Thread(new BackgroundOperation(18, this));
        writer.start();
        try {
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return this.result;
    }

    @Override
    protected final void onPostExecute(Boolean written) {
        ChangeAdminPwdActivity activity = this.activity;
        activity.tagSession.setConnected(false);
        if (written) {
            DialogUtils.makeToast(activity.getApplicationContext(), activity.getResources().getString(R.string.changes_saved)).show();
            activity.finish();
        } else {
            DialogUtils.makeToast(activity.getApplicationContext(), activity.getResources().getString(R.string.remote_error_parsing)).show();
        }
    }
}
