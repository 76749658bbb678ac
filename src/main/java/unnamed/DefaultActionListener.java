package unnamed;

import android.content.DialogInterface;

/**
 * Closing the admin password dialog of the cloning steps (kind 0: token to copy from, 1: new
 * token) puts the shared dialog back to its idle state; the step itself is left to the
 * authentication callback.
 */
public final class DefaultActionListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public DefaultActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AdminAuthDialog.getInstance().setState(2);
    }
}
