/*
 * Recomputes all three PIN layouts on every check change, reading each radio's state instead of
 * checkedId. Only the checked kind's layout shows, and none shows if nothing is checked. GONE also
 * frees the space the hidden layouts took.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Shows only the PIN pickers of the kind chosen in ChangeAllPinDialog (temporary, user or admin).
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ChangeAllPinDialog dialog;

    public RadioCheckListener(ChangeAllPinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        ChangeAllPinDialog dialog = this.dialog;
        dialog.tempPinLayout.setVisibility(dialog.tempRadio.isChecked() ? View.VISIBLE : View.GONE);
        dialog.userPinLayout.setVisibility(dialog.userRadio.isChecked() ? View.VISIBLE : View.GONE);
        dialog.adminPinLayout.setVisibility(dialog.adminRadio.isChecked() ? View.VISIBLE : View.GONE);
    }
}
