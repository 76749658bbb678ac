package unnamed;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CompoundButton;

import com.freemindtronic.EviPro.R;

/**
 * The full-secure geolocation (kind 0) and BSSID (kind 1) check boxes of the protection dialog.
 * Checking takes the current position or the current Wi-Fi access point and shows it; unchecking
 * hides it. The protection level is updated either way.
 */
public final class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {

    /** Radius used for a position taken here, in metres (the dialog's minimum). */
    public static final int DEFAULT_RADIUS = 1000;

    public final AddBlockchainDialog dialog;
    public final BaseActivity activity;
    public final int kind;

    public OptionCheckListener(AddBlockchainDialog dialog, BaseActivity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.kind == 0) {
            if (isChecked) {
                Location location = this.dialog.geoLocator.lastKnownLocation();
                if (location == null) {
                    button.setChecked(false);
                    DialogUtils.createErrorDialog(this.activity, this.activity.getResources().getString(R.string.error)).show();
                    return;
                }
                this.dialog.mapLayout.setVisibility(View.VISIBLE);
                this.dialog.showLocation(location, DEFAULT_RADIUS);
            } else {
                this.dialog.mapLayout.setVisibility(View.GONE);
            }
        } else {
            if (isChecked) {
                byte[] bssid = currentBssid(this.activity);
                if (bssid == null) {
                    button.setChecked(false);
                    DialogUtils.createErrorDialog(this.activity, this.activity.getResources().getString(R.string.error)).show();
                    return;
                }
                this.dialog.bssidLayout.setVisibility(View.VISIBLE);
                this.dialog.showBssid(bssid);
            } else {
                this.dialog.bssidLayout.setVisibility(View.GONE);
            }
        }
        this.dialog.updateProtectionLevel();
    }

    /** The 6 bytes of the connected access point, or null when there is none. */
    public static byte[] currentBssid(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return null;
        }
        WifiInfo info = manager.getConnectionInfo();
        String text = info == null ? null : info.getBSSID();
        if (text == null || text.equals("02:00:00:00:00:00")) {
            return null;
        }
        String[] parts = text.split(":");
        if (parts.length != 6) {
            return null;
        }
        byte[] bssid = new byte[6];
        for (int i = 0; i < 6; i++) {
            bssid[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bssid;
    }
}
