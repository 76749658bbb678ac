/*
 * One click listener class serves two buttons of a CryptoFormatDialog, chosen by kind. Both
 * buttons pass the compress checkbox state to the dialog's static ToggleListener and then dismiss
 * the dialog. Kind 0 passes true as the first argument, and any other kind passes false.
 */
package unnamed;

import android.view.View;

public final class ClickListener2 implements View.OnClickListener {

    public final CryptoFormatDialog owner;
    public final int kind;

    public ClickListener2(CryptoFormatDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        CryptoFormatDialog owner = this.owner;
        switch (kind) {
            case 0: {
                CryptoFormatDialog t = owner;
                // helper is static and shared by all dialogs, so it must be set before any click,
                // or onToggled throws NullPointerException.
                ToggleListener callback = CryptoFormatDialog.helper;
                boolean checked = owner.compressCheckBox.isChecked();

                callback.onToggled(true, checked);
                t.dismiss();
                break;
            }
            default: {
                CryptoFormatDialog cryptoFormatDialog = owner;
                ToggleListener callback = CryptoFormatDialog.helper;
                boolean isChecked = owner.compressCheckBox.isChecked();

                callback.onToggled(false, isChecked);
                cryptoFormatDialog.dismiss();
            }
        }

    }
}
