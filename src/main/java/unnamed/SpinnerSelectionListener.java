package unnamed;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.lorrobex.app.Global.GlobalParameterActivity;

/**
 * Saves the language chosen in a spinner of the settings screen. kind 0: BIP39 word list
 * ("bip39_lan"), 1: InputStick keyboard ("inputstick_lan"), 2: EviKeyboard ("evikeyboard_lan").
 * The value saved is the entry shown, as the spinners list the stored values.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final GlobalParameterActivity activity;
    public final int kind;

    public SpinnerSelectionListener(GlobalParameterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String key;
        switch (this.kind) {
            case 0:
                key = "bip39_lan";
                break;
            case 1:
                key = "inputstick_lan";
                break;
            default:
                key = "evikeyboard_lan";
                break;
        }
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit()
                .putString(key, parent.getItemAtPosition(position).toString()).apply();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
