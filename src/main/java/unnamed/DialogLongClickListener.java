package unnamed;

import android.view.View;

import com.lorrobex.app.Evicrypt.EviCryptActivity;

/**
 * Long presses in the EviCrypt send dialog: 0 (send) shares the text by SMS, any other value
 * (send as image) shares it as a QR code image. Only an EviCryptActivity host takes them.
 */
public final class DialogLongClickListener implements View.OnLongClickListener {
    public final int action;

    public DialogLongClickListener(int action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!(EviCryptSendDialogFragment.hostActivity instanceof EviCryptActivity)) {
            return false;
        }
        EviCryptActivity activity = (EviCryptActivity) EviCryptSendDialogFragment.hostActivity;
        // handleMenuAction numbers its actions from 1: 35 is the SMS case, 37 the QR image case.
        activity.handleMenuAction(this.action == 0 ? 35 : 37);
        return true;
    }
}
