/*
 * Consumes every Back key event on the label list dialog. It dismisses the fragment only on key
 * release, so a single press closes it once. Any other key returns false, leaving the dialog to
 * handle it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key of the full-screen label list: closes the list dialog.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final LabelListDialogFragment fragment;
    public final Dialog dialog;

    public DialogKeyListener(LabelListDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.dismiss();
        }
        return true;
    }
}
