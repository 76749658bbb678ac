package unnamed;

import android.content.DialogInterface;

/**
 * Closing the admin authentication dialog ends the authentication: a tap that follows is no
 * longer taken as the admin token.
 */
public final class AuthDismissListener implements DialogInterface.OnDismissListener {
    public final NfcMainActivity activity;

    public AuthDismissListener(NfcMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.currentState == OperationMode.AUTH) {
            activity.currentState = OperationMode.NONE;
        }
    }
}
