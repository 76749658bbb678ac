/*
 * Handles taps on a send dialog's options. Each listener holds an option index. On a click it
 * forwards a fixed menu action code to the activity held in the dialog fragment's static
 * hostActivity field, then dismisses the host dialog. Options 0 to 2 reach either activity type;
 * option 3 and any other index reach only the type checked first.
 */
package unnamed;

import android.view.View;

import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;

public final class OptionClickListener implements View.OnClickListener {

    /**
     * Selects the action code: 0 sends 30, 1 sends 31, 2 sends 34, 3 sends 36, any other value
     * sends 33.
     */
    public final int option;
    public final EviCryptSendDialogFragment host;

    public OptionClickListener(EviCryptSendDialogFragment host, int option) {
        this.option = option;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.option) {
            case 0: {
                // hostActivity is shared static state; if it is neither activity type, no action
                // is sent, but the dialog is still dismissed.
                if (EviCryptSendDialogFragment.hostActivity instanceof EviCryptActivity) {
                    ((EviCryptActivity) EviCryptSendDialogFragment.hostActivity).handleMenuAction(30);
                }
                if (EviCryptSendDialogFragment.hostActivity instanceof EviFileActivity) {
                    ((EviFileActivity) EviCryptSendDialogFragment.hostActivity).handleMenuAction(30);
                }
                this.host.dismiss();
                break;
            }
            case 1: {
                if (EviCryptSendDialogFragment.hostActivity instanceof EviCryptActivity) {
                    ((EviCryptActivity) EviCryptSendDialogFragment.hostActivity).handleMenuAction(31);
                }
                if (EviCryptSendDialogFragment.hostActivity instanceof EviFileActivity) {
                    ((EviFileActivity) EviCryptSendDialogFragment.hostActivity).handleMenuAction(31);
                }
                this.host.dismiss();
                break;
            }
            case 2: {
                if (EviCryptSendDialogFragment.hostActivity instanceof EviCryptActivity) {
                    ((EviCryptActivity) EviCryptSendDialogFragment.hostActivity).handleMenuAction(34);
                }
                if (EviCryptSendDialogFragment.hostActivity instanceof EviFileActivity) {
                    ((EviFileActivity) EviCryptSendDialogFragment.hostActivity).handleMenuAction(34);
                }
                this.host.dismiss();
                break;
            }
            // Only the first activity type receives 36; the other type just sees the dialog close.
            case 3: {
                if (EviCryptSendDialogFragment.hostActivity instanceof EviCryptActivity) {
                    ((EviCryptActivity) EviCryptSendDialogFragment.hostActivity).handleMenuAction(36);
                }
                this.host.dismiss();
                break;
            }
            default: {
                // The fallback sends 33, again only to the first activity type.
                if (EviCryptSendDialogFragment.hostActivity instanceof EviCryptActivity) {
                    ((EviCryptActivity) EviCryptSendDialogFragment.hostActivity).handleMenuAction(33);
                }
                this.host.dismiss();
                break;
            }
        }
    }
}
