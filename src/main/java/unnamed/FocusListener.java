/*
 * One listener class serves three dialog owners: kind picks the cast used to reach the owner's
 * Dialog, and that dialog's window is switched to keep the soft keyboard visible.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

/**
 * Opens the soft keyboard with the dialog when its text field gains the focus. kind 0:
 * ChangeNameDialog, 1: ChangePortDialog, 2: AdminAuthDialog.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public FocusListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing the focus changes nothing; the input mode is set only on gaining it.
        if (!hasFocus) {
            return;
        }
        Dialog dialog;
        switch (this.kind) {
            case 0:
                dialog = ((ChangeNameDialog) this.owner).getDialog();
                break;
            case 1:
                dialog = ((ChangePortDialog) this.owner).getDialog();
                break;
            // Any kind other than 0 or 1 is cast to AdminAuthDialog, so a wrong kind ends in
            // ClassCastException.
            default:
                dialog = ((AdminAuthDialog) this.owner).dialog;
                break;
        }
        // Either the dialog or its window may be null; the input mode is then left as it was.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
