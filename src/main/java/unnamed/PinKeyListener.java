/*
 * Closes PinCodeConfirmDialog when the back key is pressed, and leaves every other key to the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back key of PinCodeConfirmDialog: closes the dialog without a PIN (kind 1). */
public final class PinKeyListener implements DialogInterface.OnKeyListener {

    public final PinCodeConfirmDialog dialog;
    public final int kind;

    public PinKeyListener(PinCodeConfirmDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // False lets the dialog handle the key as usual.
            return false;
        }
        this.dialog.dismiss();
        // True consumes the back key, so it does nothing beyond the dismiss.
        return true;
    }
}
