/*
 * Handles every checkbox and switch on the global parameter screen, with one listener per control
 * and a fixed index that picks what a change does. Most indices save the new state under a
 * preference key through WindowUtils.saveBoolean and expand or collapse the layout that depends on
 * it, so the stored value and the visible settings change together. The inputstick keys and
 * layouts belong to indices 0 to 10 except 3, and 15 to 24 repeat that pattern for the evikeyboard
 * keys. The rest control shuffling, the servers service and logging, and they read the activity's
 * views, context and service fields when the event fires.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.lorrobex.app.Global.GlobalParameterActivity;

public final class GlobalParameterCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the branch in onCheckedChanged; any value outside 0 to 28, negative ones included,
     * falls to the default log-card branch.
     */
    public final int index;
    public final GlobalParameterActivity activity;

    public GlobalParameterCheckListener(GlobalParameterActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked) {
        switch (index) {
            case 0:
                WindowUtils.saveBoolean(activity.selfReference, "inputstick_iota",  checked);
                break;
            case 1:
                WindowUtils.saveBoolean(activity.selfReference, "inputstick_crypto", checked);
                if (checked)
                    activity.inputStickCryptoLayout.setExpanded(true, true);
                else
                    activity.inputStickCryptoLayout.setExpanded(false, true);
                break;
            case 2:
                WindowUtils.saveBoolean(activity.selfReference, "inputstick_note", checked);
                break;
            // Auto-log saves the preference first in both directions; enabling then starts the
            // servers service, calls ensureLogOptionChecked(true) and shows the extension
            // settings.
            case 3:
                WindowUtils.saveBoolean(activity.selfReference, "gen_autolog", checked);
                if (checked) {
                    activity.startServersService();
                    activity.ensureLogOptionChecked(true);
                    activity.extensionLayout.setExpanded(true, true);
                }
                else {
                    // When disabling, the extension layout is collapsed and the server stopped
                    // only if a service reference exists; with a null serversService the saved
                    // value still turns off but the layout is left as it was.
                    if (activity.serversService != null) {
                        activity.extensionLayout.setExpanded(false, true);
                        activity.serversService.stopServer();
                    }
                }
                break;
            // Indices 4, 5 and 6 store InputStick mode 0, 1 or 2 and act only on the checked
            // event, so the unchecked event of the option losing selection changes nothing; modes
            // 0 and 1 hide the tab layout and mode 2 shows it.
            case 4:
                if (checked) {
                    activity.inputStickTabLayout.setExpanded(false, true);
                    ThemeUtils.saveInputStickMode(activity.selfReference, 0);
                }
                break;
            case 5:
                if (checked) {
                    activity.inputStickTabLayout.setExpanded(false, true);
                    ThemeUtils.saveInputStickMode(activity.selfReference, 1);
                }
                break;
            // Mode 2 is saved before the tab layout is expanded; the unchecked path writes no
            // preference and only calls the layout.
            case 6:
                if (checked) {
                    ThemeUtils.saveInputStickMode(activity.selfReference, 2);
                    activity.inputStickTabLayout.setExpanded(true, true);
                }
                else
                    activity.inputStickTabLayout.setExpanded(true, false);
                break;
            // Indices 7 and 8 act only when checked and store opposite values of
            // inputstick_private: 7 writes false and expands the compress layout, 8 writes true
            // and collapses it.
            case 7:
                if (checked) {
                    activity.inputStickCompressLayout.setExpanded(true, true);
                    WindowUtils.saveBoolean(activity.selfReference, "inputstick_private",  false);
                }
                break;
            case 8:
                if (checked) {
                    activity.inputStickCompressLayout.setExpanded(false, true);
                    WindowUtils.saveBoolean(activity.selfReference, "inputstick_private",  true);
                }
                break;
            case 9:
                WindowUtils.saveBoolean(activity.selfReference, "inputstick_compress", checked);
                break;
            case 10:
                WindowUtils.saveBoolean(activity.selfReference, "inputstick_direct", checked);
                if (checked)
                    activity.inputStickDirectLayout.setExpanded(true, true);
                else
                    activity.inputStickDirectLayout.setExpanded(false, true);
                break;
            case 11:
                WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_enable", checked);
                if (checked)
                    activity.evikeyboardLayout.setExpanded(true, true);
                else
                    activity.evikeyboardLayout.setExpanded(false, true);
                break;
            case 12:
                WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_enter", checked);
                break;
            case 13:
                WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_id", checked);
                if (checked)
                    activity.evikeyboardLogInLayout.setExpanded(true, true);
                else
                    activity.evikeyboardLogInLayout.setExpanded(false, true);
                break;
            case 14:
                WindowUtils.saveBoolean(activity.selfReference, "gen_shuffle", checked);
                break;
            case 15:
                WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_iota", checked);
                break;
            case 16:
                WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_crypto", checked);
                if (checked)
                    activity.evikeyboardCryptoLayout.setExpanded(true, true);
                else
                    activity.evikeyboardCryptoLayout.setExpanded(false, true);
                break;
            case 17:
                WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_note", checked);
                break;
            // Indices 18 to 22 follow 4 to 8 for EviKeyboard, saving mode 0, 1 or 2 through
            // saveEviKeyboardMode and writing evikeyboard_private only on the checked event.
            case 18:
                if (checked) {
                    activity.evikeyboardTabLayout.setExpanded(false, true);
                    ThemeUtils.saveEviKeyboardMode(activity.selfReference, 0);
                }
                break;
            case 19:
                if (checked) {
                    activity.evikeyboardTabLayout.setExpanded(false, true);
                    ThemeUtils.saveEviKeyboardMode(activity.selfReference, 1);
                }
                break;
            case 20:
                if (checked) {
                    ThemeUtils.saveEviKeyboardMode(activity.selfReference, 2);
                    activity.evikeyboardTabLayout.setExpanded(true, true);
                } else
                    activity.evikeyboardTabLayout.setExpanded(true, false);
                break;
            case 21:
                if (checked) {
                    activity.evikeyboardCompressLayout.setExpanded(true, true);
                    WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_private",  false);
                }
                break;
            case 22:
                if (checked) {
                    activity.evikeyboardCompressLayout.setExpanded(false, true);
                    WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_private",  true);
                }
                break;
            case 23:
                WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_compress", checked);
                break;
            case 24:
                WindowUtils.saveBoolean(activity.selfReference, "evikeyboard_direct", checked);
                if (checked)
                    activity.evikeyboardDirectLayout.setExpanded(true, true);
                else
                    activity.evikeyboardDirectLayout.setExpanded(false, true);
                break;
            case 25:
                WindowUtils.saveBoolean(activity.selfReference, "gen_shuffle_each", checked);
                break;
            case 26:
                WindowUtils.saveBoolean(activity.selfReference, "gen_log_web", checked);
                break;
            case 27:
                WindowUtils.saveBoolean(activity.selfReference, "gen_log_in", checked);
                if (checked)
                    activity.webMainLayout.setExpanded(true, true);
                else
                    activity.webMainLayout.setExpanded(false, true);
                // The logging options at 27, 28 and the default branch each call
                // ensureLogOptionChecked(false) only after their own save call.
                activity.ensureLogOptionChecked(false);
                break;
            case 28:
                // This key alone is written straight to the default SharedPreferences; apply
                // updates the in-memory value at once and persists it in the background.
                PreferenceManager.getDefaultSharedPreferences(activity.selfReference)
                        .edit()
                        .putBoolean("gen_log_in_add", checked)
                        .apply();
                activity.ensureLogOptionChecked(false);
                break;
            // Any index other than 0 to 28 lands here, saving gen_log_card and toggling the card
            // layout.
            default:
                WindowUtils.saveBoolean(activity.selfReference, "gen_log_card", checked);
                if (checked)
                    activity.webCardLayout.setExpanded(true, true);
                else
                    activity.webCardLayout.setExpanded(false, true);
                activity.ensureLogOptionChecked(false);
        }
    }
}
