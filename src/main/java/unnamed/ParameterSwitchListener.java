/*
 * Saves each global-parameter switch under its own preference key as soon as it changes. Some
 * indexes also open or close the layout of their dependent options. Others then run one of the
 * activity's two consistency checks, ensureLogOptionChecked or ensurePingOptionChecked. The index
 * is fixed in the constructor, so each switch needs its own listener, and its index chooses both
 * the key and the follow-up. Index 22 saves nothing and only sends the request on to the activity.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorrobex.app.Global.GlobalParameterActivity;

/**
 * The switches of the global parameters that are not keyboard options (those go to
 * {@link GlobalParameterCheckListener}). Each index saves its preference and opens or closes the
 * options that depend on it.
 */
public final class ParameterSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final GlobalParameterActivity activity;
    public final int index;

    public ParameterSwitchListener(GlobalParameterActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Every save goes through WindowUtils.saveBoolean with the activity as context, so each key
     * holds the switch's last state.
     */
    public final void save(String key, boolean checked) {
        WindowUtils.saveBoolean(this.activity, key, checked);
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        GlobalParameterActivity activity = this.activity;
        switch (this.index) {
            case 0:
                // The theme is applied when the screen is built, so the screen is rebuilt.
                save(ThemeUtils.KEY_DARK_MODE, checked);
                activity.recreate();
                break;
            case 1:
                save("gen_log_web_CC", checked);
                break;
            case 2:
                save("gen_log_cryptomain", checked);
                // The dependent layout follows the switch: checking opens it and unchecking closes
                // it.
                activity.logCryptoLayout.setExpanded(checked, true);
                // Indexes 2, 4, 9 and 14 end with this check, and it always runs after the
                // preference is saved.
                activity.ensureLogOptionChecked(false);
                break;
            case 3:
                save("gen_log_crypto", checked);
                activity.logCryptoMenuLayout.setExpanded(checked, true);
                break;
            case 4:
                save("gen_log_iota", checked);
                activity.ensureLogOptionChecked(false);
                break;
            case 7:
                save("gen_log_compress", checked);
                break;
            case 8:
                save("gen_log_direct", checked);
                activity.logDirectLayout.setExpanded(checked, true);
                break;
            case 9:
                save("gen_log_ping", checked);
                activity.pingLayout.setExpanded(checked, true);
                activity.ensureLogOptionChecked(false);
                break;
            case 10:
                save("gen_log_ping_notification", checked);
                // Indexes 10, 12 and 13 end with the ping check, and it always runs after their
                // preference is saved.
                activity.ensurePingOptionChecked();
                break;
            case 11:
                save(ThemeUtils.KEY_GEO, checked);
                break;
            case 12:
                save("gen_log_vibrate", checked);
                activity.ensurePingOptionChecked();
                break;
            case 13:
                save("gen_log_ring", checked);
                activity.ensurePingOptionChecked();
                break;
            case 14:
                save("gen_log_cipher", checked);
                activity.ensureLogOptionChecked(false);
                break;
            case 15:
                save("gen_log_fdlt", checked);
                break;
            case 16:
                save("gen_log_bank", checked);
                break;
            case 17:
                save("gen_log_bip39", checked);
                break;
            case 18:
                save("gen_log_phone", checked);
                break;
            case 19:
                save("gen_log_note", checked);
                break;
            case 20:
                save("gen_send_file_direct", checked);
                break;
            case 21:
                save(ThemeUtils.KEY_CUSTOM, checked);
                break;
            case 22:
                // Autofill is switched in the system settings; the switch only asks for it.
                if (button.isPressed()) {
                    // Nothing is saved here; the switch's state has to come from the activity.
                    activity.setAutofillEnabled(checked);
                }
                break;
            case 23:
                save(ThemeUtils.KEY_BASE16, checked);
                break;
            case 24:
                save(ThemeUtils.KEY_BASE58, checked);
                break;
            case 25:
                save(ThemeUtils.KEY_BASE64, checked);
                break;
            case 26:
                save(ThemeUtils.KEY_BASE85, checked);
                break;
            case 27:
                save("inputstick_enable", checked);
                activity.inputStickLayout.setExpanded(checked, true);
                break;
            case 28:
                save("inputstick_enter", checked);
                break;
            // Any index without its own case reaches this branch, including 5, 6 and every value
            // above 28. All of them write "inputstick_id" and open or close the InputStick log-in
            // layout.
            default:
                save("inputstick_id", checked);
                activity.inputStickLogInLayout.setExpanded(checked, true);
                break;
        }
    }
}
