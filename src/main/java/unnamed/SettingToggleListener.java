/*
 * Forwards a toggle's checked state to a LabelDisplayFragment. Kind 0 sets isTextKeyMode and any
 * other kind sets isFromFile. Both then call updateScannerVisibility, so it sees the new flag.
 */
package unnamed;

import android.widget.CompoundButton;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final LabelDisplayFragment owner;
    public final int kind;

    public SettingToggleListener(LabelDisplayFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            // The default branch covers every kind other than 0, not just kind 1.
            case 0:
                this.owner.isTextKeyMode = isChecked;
                this.owner.updateScannerVisibility();
                break;
            default:
                this.owner.isFromFile = isChecked;
                this.owner.updateScannerVisibility();
        }
    }
}
