/*
 * Closes the progress indicator of a decrypt callback's LoadLabelFromQrDialog; action 0 only hides
 * it, and any other action first shows an error toast.
 */
package unnamed;

import android.content.Context;

import com.freemindtronic.EviPro.R;

public final class ErrorActionRunnable implements Runnable {

    public final int action;

    public final DecryptCallback owner;

    public ErrorActionRunnable(final DecryptCallback owner, final int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0:
                // getClass() makes a null owner fail here with a NullPointerException.
                owner.getClass();
                BaseActivity baseActivity = LoadLabelFromQrDialog.activity;
                LoadLabelFromQrDialog ownerDialog = this.owner.dialog;
                ownerDialog.hideProgress();
                break;
            default:
                owner.getClass();
                // The toast takes the application context of the dialog class's static activity
                // and its message text from the dialog's own resources.
                Context applicationContext = LoadLabelFromQrDialog.activity.getApplicationContext();
                LoadLabelFromQrDialog ownerDialog1 = this.owner.dialog;
                DialogUtils.makeToast(applicationContext,
                                ownerDialog1.getResources().getString(R.string.toast_error_druring_operation)).show();
                ownerDialog1.hideProgress();
                break;
        }
    }
}
