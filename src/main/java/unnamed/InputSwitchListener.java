package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The full-secure switch of the protection dialog. On, the dialog shows its own geolocation and
 * BSSID options; off, it shows the token zone options of the device type (check boxes or radio
 * buttons, as in DialogFactory.checkOptionTypes).
 */
public final class InputSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int deviceType;
    public final int kind;
    public final AddBlockchainDialog dialog;

    public InputSwitchListener(int deviceType, int kind, AddBlockchainDialog dialog) {
        this.deviceType = deviceType;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AddBlockchainDialog d = this.dialog;
        if (isChecked) {
            d.simpleRadioLayout.setVisibility(View.GONE);
            d.simpleCheckLayout.setVisibility(View.GONE);
            d.fullSecureGeoLayout.setVisibility(View.VISIBLE);
            d.fullSecureBssidLayout.setVisibility(View.VISIBLE);
        } else {
            boolean checkOptions = false;
            try {
                checkOptions = DialogFactory.checkOptionTypes[this.deviceType];
            } catch (IndexOutOfBoundsException ignored) {
            }
            d.fullSecureGeoLayout.setVisibility(View.GONE);
            d.fullSecureBssidLayout.setVisibility(View.GONE);
            (checkOptions ? d.simpleCheckLayout : d.simpleRadioLayout).setVisibility(View.VISIBLE);
        }
        d.updateProtectionLevel();
    }
}
