package unnamed;

import android.widget.CompoundButton;

/**
 * Switches of LoadLabelFromQrDialog: 0 (switchInput) chooses typed input instead of scanning, 1
 * (switchInputImage) chooses a picked image instead of the live scanner. Either one re-applies the
 * input mode.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LoadLabelFromQrDialog dialog;
    public final int kind;

    public SwitchListener(LoadLabelFromQrDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.kind == 0) {
            this.dialog.isManualInput = isChecked;
        } else {
            this.dialog.fromFile = isChecked;
        }
        this.dialog.updateInputMode();
    }
}
