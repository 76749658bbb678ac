package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.ManageMemory.ChangeAdminPwdActivity;

import java.util.Objects;

/**
 * Writes a new admin password to the tapped token. The two typed values must match; the write
 * runs in BackgroundOperation(18), whose setAdminPassword result becomes result.
 */
public final class PasswordCheckTask extends AsyncTask<Void, Integer, Void> {

    public final ChangeAdminPwdActivity activity;
    public final String pin;
    public final String pinConfirm;
    /**
     * true once the token accepted the new password.
     */
    public boolean result;
    /**
     * Set in onPreExecute when the two values differ, so nothing is written.
     */
    public boolean mismatch;

    public PasswordCheckTask(ChangeAdminPwdActivity activity, String pin, String pinConfirm) {
        this.activity = activity;
        this.pin = pin;
        this.pinConfirm = pinConfirm;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        mismatch = pin == null || !Objects.equals(pin, pinConfirm);
    }

    @Override
    public final Void doInBackground(Void... params) {
        if (mismatch) return null;
        Thread worker = new Thread(new BackgroundOperation(18, this));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException ignored) {
        }
        activity.tagSession.setConnected(false);
        return null;
    }

    @Override
    public final void onPostExecute(Void unused) {
        activity.dismissProgressDialog();
        if (mismatch) {
            DialogUtils.makeErrorToast(activity.getBaseContext(), activity.getResources().getString(R.string.set_password_no_match)).show();
        } else if (result) {
            DialogUtils.makeInfoToast(0, activity.getBaseContext(), activity.getResources().getString(R.string.set_pin_success)).show();
            activity.finish();
        } else {
            DialogUtils.makeErrorToast(activity.getBaseContext(), activity.getResources().getString(R.string.error_set_password)).show();
        }
    }
}
