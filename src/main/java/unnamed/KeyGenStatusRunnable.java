package unnamed;

import android.view.View;

import com.freemindtronic.EviPro.R;

/**
 * Ends the waiting animation of the key dialog when a key generation run by a KeyGenTask is over,
 * on the UI thread. Status 0 is success and asks for the token the pair is written to; any other
 * status is a failure and shows the error toast.
 */
public final class KeyGenStatusRunnable implements Runnable {
    public final KeyGenTask task;
    public final int status;

    public KeyGenStatusRunnable(KeyGenTask task, int status) {
        this.task = task;
        this.status = status;
    }

    @Override
    public final void run() {
        NfcMainActivity activity = task.activity;
        AsymmetricKeyDialogFragment keyDialog = activity.keyDetailFragment;
        if (keyDialog != null && keyDialog.isAdded()) {
            keyDialog.setLoading(View.GONE);
        }
        if (status == 0) {
            // The new pair waits for the token (WRITE_RSA): the user is asked to present it.
            activity.showWaitingDialog();
        } else {
            DialogUtils.makeToast(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.toast_error_druring_operation)).show();
        }
    }
}
