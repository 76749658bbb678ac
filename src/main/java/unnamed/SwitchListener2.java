package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Check listener of two dialogs, chosen by kind. Kind 0, the timer dialog's standby box: standby
 * needs no delay, so the time pickers are hidden while it is checked. Kind 1, the bank dialog's
 * type switch: checked shows the account layout, unchecked the IBAN layout.
 */
public final class SwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public SwitchListener2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.kind == 0) {
            ((TimerFragment) this.owner).container.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            return;
        }
        BankInfoDialogFragment2 fragment = (BankInfoDialogFragment2) this.owner;
        if (isChecked) {
            fragment.accountLayout.setVisibility(View.VISIBLE);
            fragment.ibanLayout.setVisibility(View.GONE);
        } else {
            fragment.ibanLayout.setVisibility(View.VISIBLE);
            fragment.accountLayout.setVisibility(View.GONE);
        }
    }
}
