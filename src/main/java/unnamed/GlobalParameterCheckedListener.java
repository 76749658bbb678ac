/*
 * Handles a switch of the global settings screen by branching on the index fixed at construction.
 * Most branches store the new checked state as a boolean preference through
 * WindowUtils.saveBoolean on the activity's selfReference. Some then expand or collapse a panel of
 * the activity, or call one of its check methods. The listener keeps no state beyond the activity
 * and the index, so each switch needs its own instance. Indexes 0 to 28 each have a branch, and
 * any other index falls into the default branch.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorrobex.app.Global.GlobalParameterActivity;

/**
 * Second set of switches of the global settings screen (ids of bindCheckedListener; the other set
 * is GlobalParameterCheckListener). Each id saves its preference and opens or closes the panel it
 * governs; the remote request types keep at least one on (ensureLogOptionChecked), the ping keeps
 * one way to alert (ensurePingOptionChecked) and the output bases keep one base
 * (selectDefaultBase).
 */
public final class GlobalParameterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Screen whose panels and check methods the branches call.
     */
    public final GlobalParameterActivity activity;
    /**
     * Chooses the branch in onCheckedChanged. It is final, so a listener serves one switch for its
     * whole life.
     */
    public final int index;

    public GlobalParameterCheckedListener(GlobalParameterActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        GlobalParameterActivity activity = this.activity;
        // Preferences are saved through selfReference, while panels and check methods are reached
        // through activity. Both are the same screen class.
        GlobalParameterActivity self = activity.selfReference;
        switch (this.index) {
            case 0:
                // The theme is read when a screen is created, so this one is built again.
                WindowUtils.saveBoolean(self, ThemeUtils.KEY_DARK_MODE, checked);
                activity.recreate();
                break;
            case 1:
                WindowUtils.saveBoolean(self, "gen_log_web_CC", checked);
                break;
            case 2:
                WindowUtils.saveBoolean(self, "gen_log_cryptomain", checked);
                // The cryptography panel follows the switch. ensureLogOptionChecked runs after the
                // new value is saved, as it also does in cases 4, 9 and 14.
                activity.logCryptoLayout.setExpanded(checked, true);
                activity.ensureLogOptionChecked(false);
                break;
            case 3:
                WindowUtils.saveBoolean(self, "gen_log_crypto", checked);
                activity.logCryptoMenuLayout.setExpanded(checked, true);
                break;
            case 4:
                WindowUtils.saveBoolean(self, "gen_log_iota", checked);
                activity.ensureLogOptionChecked(false);
                break;
            // 5 and 6 are the public/private radios: only the checked one writes.
            case 5:
                // Checking the public radio stores gen_log_private false and opens the compress
                // panel. Checking private (case 6) stores true and closes it, so the compress
                // option shows only for public logs. A call with checked false changes nothing.
                if (checked) {
                    WindowUtils.saveBoolean(self, "gen_log_private", false);
                    activity.logCompressLayout.setExpanded(true, true);
                }
                break;
            case 6:
                if (checked) {
                    WindowUtils.saveBoolean(self, "gen_log_private", true);
                    activity.logCompressLayout.setExpanded(false, true);
                }
                break;
            case 7:
                WindowUtils.saveBoolean(self, "gen_log_compress", checked);
                break;
            case 8:
                WindowUtils.saveBoolean(self, "gen_log_direct", checked);
                activity.logDirectLayout.setExpanded(checked, true);
                break;
            case 9:
                WindowUtils.saveBoolean(self, "gen_log_ping", checked);
                // The ping panel opens and closes with its switch. Ping is then checked together
                // with the other request types of cases 2, 4 and 14.
                activity.pingLayout.setExpanded(checked, true);
                activity.ensureLogOptionChecked(false);
                break;
            case 10:
                WindowUtils.saveBoolean(self, "gen_log_ping_notification", checked);
                // Cases 10, 12 and 13 are the ping alert options, and ensurePingOptionChecked runs
                // after each of them is saved.
                activity.ensurePingOptionChecked();
                break;
            case 11:
                WindowUtils.saveBoolean(self, ThemeUtils.KEY_GEO, checked);
                break;
            case 12:
                WindowUtils.saveBoolean(self, "gen_log_vibrate", checked);
                activity.ensurePingOptionChecked();
                break;
            case 13:
                WindowUtils.saveBoolean(self, "gen_log_ring", checked);
                activity.ensurePingOptionChecked();
                break;
            case 14:
                WindowUtils.saveBoolean(self, "gen_log_cipher", checked);
                activity.ensureLogOptionChecked(false);
                break;
            // Cases 15 to 20 only store their preference and change no panel.
            case 15:
                WindowUtils.saveBoolean(self, "gen_log_fdlt", checked);
                break;
            case 16:
                WindowUtils.saveBoolean(self, "gen_log_bank", checked);
                break;
            case 17:
                WindowUtils.saveBoolean(self, "gen_log_bip39", checked);
                break;
            case 18:
                WindowUtils.saveBoolean(self, "gen_log_phone", checked);
                break;
            case 19:
                WindowUtils.saveBoolean(self, "gen_log_note", checked);
                break;
            case 20:
                WindowUtils.saveBoolean(self, "gen_send_file_direct", checked);
                break;
            case 21:
                WindowUtils.saveBoolean(self, ThemeUtils.KEY_CUSTOM, checked);
                // Cases 21 and 23 to 26 are the output bases, and selectDefaultBase follows each
                // save.
                activity.selectDefaultBase();
                break;
            case 22:
                // Autofill writes no preference here. The checked state goes only to
                // setAutofillEnabled.
                activity.setAutofillEnabled(checked);
                break;
            case 23:
                WindowUtils.saveBoolean(self, ThemeUtils.KEY_BASE16, checked);
                activity.selectDefaultBase();
                break;
            case 24:
                WindowUtils.saveBoolean(self, ThemeUtils.KEY_BASE58, checked);
                activity.selectDefaultBase();
                break;
            case 25:
                WindowUtils.saveBoolean(self, ThemeUtils.KEY_BASE64, checked);
                activity.selectDefaultBase();
                break;
            case 26:
                WindowUtils.saveBoolean(self, ThemeUtils.KEY_BASE85, checked);
                activity.selectDefaultBase();
                break;
            case 27:
                WindowUtils.saveBoolean(self, "inputstick_enable", checked);
                // The InputStick panel follows its enable switch; case 28 and the default branch
                // are its options.
                activity.inputStickLayout.setExpanded(checked, true);
                break;
            case 28:
                WindowUtils.saveBoolean(self, "inputstick_enter", checked);
                break;
            // Index 29 lands here, and so does any index without a case of its own, such as 30 or
            // -1, which then also writes inputstick_id.
            default:
                WindowUtils.saveBoolean(self, "inputstick_id", checked);
                activity.inputStickLogInLayout.setExpanded(checked, true);
                break;
        }
    }
}
