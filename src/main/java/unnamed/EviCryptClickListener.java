/*
 * Handles the buttons of a ReadDialogFragment. Action 0 sends menu action 3 to the fragment's
 * static holder, and any other action sends 32, each only when the holder is an EviCryptActivity.
 * The dialog is dismissed in every case, even when the holder is null or of another type.
 */
package unnamed;

import android.view.View;

import com.lorrobex.app.Evicrypt.EviCryptActivity;

public final class EviCryptClickListener implements View.OnClickListener {
    public final int action;
    public final ReadDialogFragment dialog;

    public EviCryptClickListener(ReadDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                if (ReadDialogFragment.holder instanceof EviCryptActivity) {
                    ((EviCryptActivity) ReadDialogFragment.holder).handleMenuAction(3);
                }
                dialog.dismiss();
                break;
            default:
                if (ReadDialogFragment.holder instanceof EviCryptActivity) {
                    ((EviCryptActivity) ReadDialogFragment.holder).handleMenuAction(32);
                }
                dialog.dismiss();
                break;
        }
    }
}
