package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.lorrobex.app.SimpleStartActivity;

/**
 * Button of the "enable NFC" prompt: action 1 opens the system NFC settings, any other action the
 * system settings.
 */
public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final SimpleStartActivity activity;
    public final int action;

    public OpenSettingsListener(SimpleStartActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(this.action == 1 ? Settings.ACTION_NFC_SETTINGS : Settings.ACTION_SETTINGS));
    }
}
