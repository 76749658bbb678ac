/*
 * Builds a settings screen whose visible sections depend on the card found through the NFC tag in
 * the launching intent. onCreate resolves the card type and timer value, applies a theme, inflates
 * the layout, looks up every view, and hides rows whose DialogUtils capability flag is false for
 * that card. Only then does loadPreferences copy stored values into the controls and bind their
 * listeners. Other flows start a bound and started ServersService, ask the system for autofill
 * with request code 3 (answered in onActivityResult), and show a folder picker; three helpers
 * restore a default when a group of switches ends up all off.
 */
package com.lorrobex.app.Global;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NetworkManage.services.ServersService;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import net.cachapa.expandablelayout.ExpandableLayout;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.ServiceConnectionImpl;
import unnamed.WindowUtils;
import unnamed.ThemeUtils;
import unnamed.GlobalParameterClickListener;
import unnamed.DialogUtils;
import unnamed.FilePickerDialogFragment;
import unnamed.GlobalParameterCheckedListener;
import unnamed.GlobalParameterCheckListener;
import unnamed.Bip39Languages;
import unnamed.PathTarget;
import unnamed.VibrationPattern;
import unnamed.DirectModeToggleListener;
import unnamed.SpinnerSelectionListener;
import unnamed.BaseActivity;
import unnamed.ThemeResolver;

/**
 * Keeps every settings control in a public field, and listener objects are built with this
 * activity as an argument. All view fields stay null until onCreate runs findViewById, so
 * loadPreferences and the ensure helpers may only run after that.
 */
public class GlobalParameterActivity extends BaseActivity
{
    public static final int DEFAULT_MODE = 0;

    /**
     * Dismissed by onActivityResult when the autofill request comes back approved. This class
     * never assigns it, so the null check there is what keeps that path from failing when nothing
     * has set it.
     */
    public Dialog folderDialog;

    /**
     * This class never assigns this reference. onDestroy unbinds and stops the server only when it
     * is non-null.
     */
    public ServersService serversService;
    /**
     * The same instance is passed to bindService in startServersService and to unbindService in
     * onDestroy; Android matches an unbind against the connection object that was bound, so these
     * two calls must share it.
     */
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this, 1);
    /**
     * Set to this activity in onCreate, right after the layout is inflated.
     */
    public GlobalParameterActivity selfReference;
    /**
     * Attached to sendDirectSwitch at the end of loadPreferences. It differs from
     * copyDirectListener only in the constructor argument, 0 versus 1.
     */
    public final DirectModeToggleListener sendDirectListener = new DirectModeToggleListener(this, 0);
    public final DirectModeToggleListener copyDirectListener = new DirectModeToggleListener(this, 1);

    /**
     * Taken from the flags of the stored key for the scanned tag, and used as the index into every
     * DialogUtils capability array, so it must lie inside their bounds. It stays 0 when the lookup
     * throws before assigning it.
     */
    public int cardType;
    /**
     * Value returned by getTryCount for the tag. When positive, onCreate shows it in timerText as
     * two-digit minutes and seconds.
     */
    public int timerSeconds;
    /**
     * Most switches below are named after the preference key that loadPreferences pairs them with,
     * for example logFdltSwitch with gen_log_fdlt and logCryptoSelectSwitch with gen_log_direct.
     */
    public Switch darkModeSwitch;
    public Switch geoSwitch;
    public Switch autoFillSwitch;
    public Switch autoLogSwitch;
    public Switch shuffleSwitch;
    public Switch shuffleEachSwitch;
    public Switch logWebMainSwitch;
    public Switch logInSwitch;
    public Switch logInAddSwitch;
    public Switch logCardSwitch;
    public Switch logWebCardSwitch;
    public Switch logCryptoMainSwitch;
    public Switch logCryptoSwitch;
    public Switch logIotaSwitch;
    public Switch logCryptoSelectSwitch;
    public Switch logCompressSwitch;
    public Switch customSwitch;
    public Switch base16Switch;
    public Switch base58Switch;
    public Switch base64Switch;
    public Switch base85Switch;
    public Switch logPingSwitch;
    public Switch logPingNotificationSwitch;
    public Switch logVibrateSwitch;
    public Switch logRingSwitch;
    public Switch logCipherSwitch;
    public Switch logFdltSwitch;
    public Switch logBankSwitch;
    public Switch logBip39Switch;
    public Switch logPhoneSwitch;
    public Switch logNoteSwitch;
    public Switch sendFileDirectSwitch;
    public Switch copyDirectSwitch;
    public Switch sendDirectSwitch;
    public Switch inputStickEnableSwitch;
    public Switch inputStickEnterSwitch;
    public Switch inputStickLogInSwitch;
    public Switch inputStickCryptoSwitch;
    public Switch inputStickIotaSwitch;
    public Switch inputStickNoteSwitch;
    public Switch inputStickCompressSwitch;
    public Switch inputStickCryptoSelectSwitch;
    public Switch evikeyboardEnableSwitch;
    public Switch evikeyboardEnterSwitch;
    public Switch evikeyboardLogInSwitch;
    public Switch evikeyboardCryptoSwitch;
    public Switch evikeyboardIotaSwitch;
    public Switch evikeyboardNoteSwitch;
    public Switch evikeyboardCompressSwitch;
    public Switch evikeyboardCryptoSelectSwitch;
    /**
     * User, password and user-password radios stand for the stored modes 0, 1 and 2; public and
     * private radios stand for the boolean *_private keys.
     */
    public RadioButton inputStickUserRadio;
    public RadioButton inputStickPasswordRadio;
    public RadioButton inputStickUserPasswordRadio;
    public RadioButton inputStickPublicRadio;
    public RadioButton inputStickPrivateRadio;
    public RadioButton evikeyboardUserRadio;
    public RadioButton evikeyboardPasswordRadio;
    public RadioButton evikeyboardUserPasswordRadio;
    public RadioButton evikeyboardPublicRadio;
    public RadioButton evikeyboardPrivateRadio;
    public RadioButton logPublicRadio;
    public RadioButton logPrivateRadio;
    public RelativeLayout cryptLayout;
    public RelativeLayout decryptLayout;
    public RelativeLayout imageLayout;
    public RelativeLayout nameExtensionLayout;
    public RelativeLayout portExtensionLayout;
    public RelativeLayout randomKeypadLayout;
    public RelativeLayout randomKeypadEachLayout;
    public RelativeLayout base58Layout;
    public RelativeLayout base64Layout;
    public RelativeLayout base85Layout;
    public RelativeLayout timerLayout;
    public RelativeLayout bip39Layout;
    public RelativeLayout resetTutorialLayout;
    public RelativeLayout installInputStickLayout;
    public RelativeLayout inputStickLangLayout;
    public RelativeLayout inputStickTabLayoutRl;
    public RelativeLayout inputStickLogInLayoutRl;
    public RelativeLayout inputStickCryptoLayoutRl;
    public RelativeLayout inputStickIotaLayout;
    public RelativeLayout inputStickNoteLayout;
    public RelativeLayout evikeyboardLangLayout;
    public RelativeLayout evikeyboardTabLayoutRl;
    public RelativeLayout evikeyboardLogInLayoutRl;
    public RelativeLayout evikeyboardCryptoLayoutRl;
    public RelativeLayout evikeyboardIotaLayout;
    public RelativeLayout evikeyboardNoteLayout;
    /**
     * Sections are opened or closed from switch states. setExpanded is called with false as its
     * second argument throughout, so changes made at load time are not animated.
     */
    public ExpandableLayout webMainLayout;
    public ExpandableLayout webCardLayout;
    public ExpandableLayout extensionLayout;
    public ExpandableLayout pingLayout;
    public ExpandableLayout inputStickLayout;
    public ExpandableLayout inputStickTabLayout;
    public ExpandableLayout inputStickLogInLayout;
    public ExpandableLayout inputStickCryptoLayout;
    public ExpandableLayout inputStickDirectLayout;
    public ExpandableLayout inputStickCompressLayout;
    public ExpandableLayout evikeyboardLayout;
    public ExpandableLayout evikeyboardTabLayout;
    public ExpandableLayout evikeyboardLogInLayout;
    public ExpandableLayout evikeyboardCryptoLayout;
    public ExpandableLayout evikeyboardDirectLayout;
    public ExpandableLayout evikeyboardCompressLayout;
    public ExpandableLayout logCryptoLayout;
    public ExpandableLayout logDirectLayout;
    public ExpandableLayout logCompressLayout;
    public ExpandableLayout logCryptoMenuLayout;
    public TextView timerText;
    public TextView nameExtensionText;
    public TextView portExtensionText;
    public TextView cryptText;
    public TextView decryptText;
    public TextView imageText;
    public TextView inputStickTabText;
    public TextView evikeyboardTabText;
    public LinearLayout cipherLayout;
    public LinearLayout cryptoLayout;
    public LinearLayout logCipherLayout;
    public LinearLayout logFdltLayout;
    public LinearLayout logBankLayout;
    public LinearLayout logBip39Layout;
    public LinearLayout logPhoneLayout;
    public LinearLayout logNoteLayout;
    public LinearLayout credentialLayout;
    public LinearLayout creditCardLayout;
    public LinearLayout randomLayout;
    public LinearLayout inputStickLayoutLl;
    public LinearLayout inputStickOptionLayout;
    public LinearLayout pingLayoutLl;
    public LinearLayout evikeyboardLayoutLl;
    public LinearLayout iotaLayout;
    /**
     * The bip39, InputStick and EviKeyboard language spinners get their adapters in onCreate, and
     * only when their section is shown.
     */
    public Spinner langSpinner;
    public Spinner inputStickLangSpinner;
    public Spinner evikeyboardLangSpinner;

    /**
     * Shows a path with the external storage root replaced by three dots, so root + "/Crypt"
     * becomes ".../Crypt". Every occurrence of the root string is replaced, and a path outside the
     * root is shown unchanged; s must not be null.
     */
    public static void setPathText(TextView artifactText, final String s) {

        artifactText.setText(s.replace(Environment.getExternalStorageDirectory().getPath(), "..."));
    }

    /**
     * Keeps at least one encoding selected. When none of the five base switches is on, it turns
     * customSwitch on and returns true; otherwise it changes nothing and returns false. After
     * loadPreferences has bound listeners, this setChecked reaches customSwitch's listener just as
     * a user toggle would.
     */
    public final boolean selectDefaultBase() {

        if (!customSwitch.isChecked() && !base16Switch.isChecked() && !base58Switch.isChecked()

                && !base64Switch.isChecked() && !base85Switch.isChecked()) {

            customSwitch.setChecked(true);

            return true;
        }

        return false;
    }

    /**
     * Copies stored settings into the controls, expands or collapses the dependent sections, and
     * binds all listeners last. Because every state is set before any listener is attached, the
     * setChecked calls made while loading are not seen by listeners. In the shown code it is
     * called once, from onCreate.
     */
    public final void loadPreferences() {

        // Dark mode and geo states come from ThemeUtils rather than from a preference key read
        // here.
        darkModeSwitch.setChecked(ThemeUtils.isDarkModeEnabled(this));

        geoSwitch.setChecked(ThemeUtils.isGeoEnabled(this));
        // Mirrors the system state instead of a stored value: on only for Android O or later when
        // autofill is supported and some autofill service is enabled. The version test comes
        // first, so the AutofillManager lookup never runs on older releases.
        autoFillSwitch.setChecked(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getSystemService(AutofillManager.class).isAutofillSupported() && getSystemService(AutofillManager.class).hasEnabledAutofillServices());

        // Each loadSwitchPreference call pairs one preference key and its default with one switch.
        // The expand tests below read the switch afterwards, so each test must follow the load of
        // its own switch.
        WindowUtils.loadSwitchPreference(this, "gen_autolog", true, autoLogSwitch);

        // expand layout depending on switches
        if (autoLogSwitch.isChecked()) {

            // With auto-log on, the extension section opens and the servers service is started, so
            // opening this screen with auto-log enabled always binds and starts ServersService.
            extensionLayout.setExpanded(true, false);
            startServersService();
        } else
            extensionLayout.setExpanded(false, false);

        // The shuffle switches default to off, and no section depends on them.
        WindowUtils.loadSwitchPreference(this, "gen_shuffle", false, shuffleSwitch);

        WindowUtils.loadSwitchPreference(this, "gen_shuffle_each", false, shuffleEachSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_in", true, logInSwitch);

        // The log-in section is open exactly while logInSwitch is on. The card and ping sections
        // below follow the same open/closed pattern.
        if (logInSwitch.isChecked())
            webMainLayout.setExpanded(true, false);
        else
            webMainLayout.setExpanded(false, false);

        WindowUtils.loadSwitchPreference(this, "gen_log_web", true, logWebMainSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_in_add", true, logInAddSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_card", true, logCardSwitch);

        if (logCardSwitch.isChecked())
            webCardLayout.setExpanded(true, false);
        else
            webCardLayout.setExpanded(false, false);

        WindowUtils.loadSwitchPreference(this, "gen_log_web_CC", true, logWebCardSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_ping", true, logPingSwitch);

        if (logPingSwitch.isChecked())
            pingLayout.setExpanded(true, false);
        else
            pingLayout.setExpanded(false, false);

        // These are the three alert switches that ensurePingOptionChecked keeps from all being
        // off; ring defaults to off and the other two default to on.
        WindowUtils.loadSwitchPreference(this, "gen_log_ping_notification", true, logPingNotificationSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_vibrate", true, logVibrateSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_ring", false, logRingSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_cipher", true, logCipherSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_fdlt", true, logFdltSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_bank", true, logBankSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_bip39", true, logBip39Switch);
        WindowUtils.loadSwitchPreference(this, "gen_log_phone", true, logPhoneSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_note", true, logNoteSwitch);
        // The direct send and copy switches get the prebuilt DirectModeToggleListener fields
        // rather than numbered bindings; send defaults to on and copy to off.
        WindowUtils.loadSwitchPreference(this, "gen_send_file_direct", true, sendFileDirectSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_copy_direct", false, copyDirectSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_send_direct", true, sendDirectSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_iota", true, logIotaSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_direct", false, logCryptoSelectSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_cryptomain", true, logCryptoMainSwitch);
        WindowUtils.loadSwitchPreference(this, "gen_log_crypto", true, logCryptoSwitch);

        // expand layout depending on switches
        if (logCryptoMainSwitch.isChecked())
            logCryptoLayout.setExpanded(true, false);

        // These three tests only ever expand. When a switch is off, its section keeps whatever
        // state it had in the inflated layout.
        if (logCryptoSwitch.isChecked())
            logCryptoMenuLayout.setExpanded(true, false);

        if (logCryptoSelectSwitch.isChecked())
            logDirectLayout.setExpanded(true, false);

        // A stored true checks the private radio. Any other case, including a missing key, checks
        // public and opens the compress section, which is tied only to the public choice.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_private", false))
            logPrivateRadio.setChecked(true);
        else {
            logPublicRadio.setChecked(true);
            logCompressLayout.setExpanded(true, false);
        }
        WindowUtils.loadSwitchPreference(this, "gen_log_compress", true, logCompressSwitch);
        // All five encoding switches may load as off; selectDefaultBase is the check that turns
        // customSwitch on in that case.
        customSwitch.setChecked(ThemeUtils.isCustomEnabled(this));
        base16Switch.setChecked(ThemeUtils.isBase16Enabled(this));
        base58Switch.setChecked(ThemeUtils.isBase58Enabled(this));
        base64Switch.setChecked(ThemeUtils.isBase64Enabled(this));
        base85Switch.setChecked(ThemeUtils.isBase85Enabled(this));
        // inputstick_enable defaults to true. The section is only ever collapsed here, never
        // expanded, so an enabled switch relies on the layout's own expanded state.
        WindowUtils.loadSwitchPreference(this, "inputstick_enable", true, inputStickEnableSwitch);

        if (!inputStickEnableSwitch.isChecked())
            inputStickLayout.setExpanded(false, false);
        WindowUtils.loadSwitchPreference(this, "inputstick_enter", false, inputStickEnterSwitch);
        WindowUtils.loadSwitchPreference(this, "inputstick_id", true, inputStickLogInSwitch);
        WindowUtils.loadSwitchPreference(this, "inputstick_crypto", true, inputStickCryptoSwitch);
        WindowUtils.loadSwitchPreference(this, "inputstick_iota", true, inputStickIotaSwitch);
        WindowUtils.loadSwitchPreference(this, "inputstick_direct", false, inputStickCryptoSelectSwitch);

        // expand layout depending on switches
        if (inputStickCryptoSelectSwitch.isChecked())
            inputStickDirectLayout.setExpanded(true, false);

        if (inputStickCryptoSwitch.isChecked())
            inputStickCryptoLayout.setExpanded(true, false);

        // Same public/private rule as the log radios, read from inputstick_private, and the public
        // branch opens the InputStick compress section.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("inputstick_private", false))
            inputStickPrivateRadio.setChecked(true);
        else {
            inputStickPublicRadio.setChecked(true);
            inputStickCompressLayout.setExpanded(true, false);
        }

        WindowUtils.loadSwitchPreference(this, "inputstick_compress", true, inputStickCompressSwitch);
        WindowUtils.loadSwitchPreference(this, "inputstick_note", true, inputStickNoteSwitch);

        // Collapses the log-in subsection when the InputStick log-in switch is off.
        if (!inputStickLogInSwitch.isChecked())
            inputStickLogInLayout.setExpanded(false, false);

        // Mode 0 checks user, 1 checks password, and 2 checks user-and-password and opens the tab
        // section. The default 1 picks password when nothing is stored, and any other stored
        // number checks no radio. The preference is read again for each test.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("inputstick_mode", 1) == 0)
            inputStickUserRadio.setChecked(true);
        else if (PreferenceManager.getDefaultSharedPreferences(this).getInt("inputstick_mode", 1) == 1)
            inputStickPasswordRadio.setChecked(true);
        else if (PreferenceManager.getDefaultSharedPreferences(this).getInt("inputstick_mode", 1) == 2) {
            inputStickUserPasswordRadio.setChecked(true);
            inputStickTabLayout.setExpanded(true, false);
        }

        // The EviKeyboard block repeats the InputStick sequence with evikeyboard_ keys, but its
        // enable switch defaults to false.
        WindowUtils.loadSwitchPreference(this, "evikeyboard_enable", false, evikeyboardEnableSwitch);

        if (!evikeyboardEnableSwitch.isChecked())
            evikeyboardLayout.setExpanded(false, false);
        WindowUtils.loadSwitchPreference(this, "evikeyboard_enter", false, evikeyboardEnterSwitch);
        WindowUtils.loadSwitchPreference(this, "evikeyboard_id", true, evikeyboardLogInSwitch);
        WindowUtils.loadSwitchPreference(this, "evikeyboard_crypto", true, evikeyboardCryptoSwitch);
        WindowUtils.loadSwitchPreference(this, "evikeyboard_iota", true, evikeyboardIotaSwitch);
        WindowUtils.loadSwitchPreference(this, "evikeyboard_direct", false, evikeyboardCryptoSelectSwitch);

        // expand layout depending on switches
        if (evikeyboardCryptoSelectSwitch.isChecked())
            evikeyboardDirectLayout.setExpanded(true, false);

        if (evikeyboardCryptoSwitch.isChecked())
            evikeyboardCryptoLayout.setExpanded(true, false);

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("evikeyboard_private", false))
            evikeyboardPrivateRadio.setChecked(true);
        else {
            evikeyboardPublicRadio.setChecked(true);
            evikeyboardCompressLayout.setExpanded(true, false);
        }

        WindowUtils.loadSwitchPreference(this, "evikeyboard_compress", true, evikeyboardCompressSwitch);
        WindowUtils.loadSwitchPreference(this, "evikeyboard_note", true, evikeyboardNoteSwitch);

        if (!evikeyboardLogInSwitch.isChecked())
            evikeyboardLogInLayout.setExpanded(false, false);

        // Same 0/1/2 mapping as inputstick_mode, read from evikeyboard_mode, again with 1 as the
        // default.
        if (PreferenceManager.getDefaultSharedPreferences(this).getInt("evikeyboard_mode", 1) == 0)
            evikeyboardUserRadio.setChecked(true);
        else if (PreferenceManager.getDefaultSharedPreferences(this).getInt("evikeyboard_mode", 1) == 1)
            evikeyboardPasswordRadio.setChecked(true);
        else if (PreferenceManager.getDefaultSharedPreferences(this).getInt("evikeyboard_mode", 1) == 2) {
            evikeyboardUserPasswordRadio.setChecked(true);
            evikeyboardTabLayout.setExpanded(true, false);
        }

        // The spinner position comes from Bip39Languages.indexOf on the stored code, with EN as
        // the default. setSelection runs before the selection listener is attached.
        langSpinner.setSelection(Bip39Languages.indexOf(PreferenceManager.getDefaultSharedPreferences(this).getString("bip39_lan", "EN")));
        langSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        // An empty or missing inputstick_lan falls back to the default_case string before
        // AesUtils.getLanguageIndex turns it into a position; evikeyboard_lan two lines below
        // follows the same rule.
        inputStickLangSpinner.setSelection(AesUtils.getLanguageIndex(this,PreferenceManager.getDefaultSharedPreferences(this).getString("inputstick_lan", "").equals("") ? getString(R.string.default_case) : PreferenceManager.getDefaultSharedPreferences(this).getString("inputstick_lan", "")));
        inputStickLangSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        evikeyboardLangSpinner.setSelection(AesUtils.getLanguageIndex(this,PreferenceManager.getDefaultSharedPreferences(this).getString("evikeyboard_lan", "").equals("") ? getString(R.string.default_case) : PreferenceManager.getDefaultSharedPreferences(this).getString("evikeyboard_lan", "")));
        evikeyboardLangSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
        // Listeners are bound only now, after every control holds its loaded state.
        // bindCheckedListener and bindCheckListener use separate code sequences, so the same
        // number can appear in both: 3 goes to autoLogSwitch through bindCheckListener and to
        // logCryptoSwitch through bindCheckedListener.
        WindowUtils.bindCheckedListener(this, 0, darkModeSwitch);
        WindowUtils.bindCheckedListener(this, 11, geoSwitch);
        WindowUtils.bindCheckedListener(this, 22, autoFillSwitch);
        WindowUtils.bindCheckListener(this, 3, autoLogSwitch);
        WindowUtils.bindCheckListener(this, 14, shuffleSwitch);
        WindowUtils.bindCheckListener(this, 25, shuffleEachSwitch);
        WindowUtils.bindCheckListener(this, 26, logWebMainSwitch);
        WindowUtils.bindCheckListener(this, 27, logInSwitch);
        WindowUtils.bindCheckListener(this, 28, logInAddSwitch);
        WindowUtils.bindCheckListener(this, 29, logCardSwitch);
        WindowUtils.bindCheckedListener(this, 1, logWebCardSwitch);
        WindowUtils.bindCheckedListener(this, 2, logCryptoMainSwitch);
        WindowUtils.bindCheckedListener(this, 3, logCryptoSwitch);
        WindowUtils.bindCheckedListener(this, 4, logIotaSwitch);
        // The log radios get GlobalParameterCheckedListener directly, with codes 5 and 6 filling
        // the gap between 4 and 7 in the bindCheckedListener numbers.
        logPublicRadio.setOnCheckedChangeListener(new GlobalParameterCheckedListener(this, 5));
        logPrivateRadio.setOnCheckedChangeListener(new GlobalParameterCheckedListener(this, 6));
        WindowUtils.bindCheckedListener(this, 7, logCompressSwitch);
        WindowUtils.bindCheckedListener(this, 8, logCryptoSelectSwitch);
        WindowUtils.bindCheckedListener(this, 9, logPingSwitch);
        WindowUtils.bindCheckedListener(this, 10, logPingNotificationSwitch);
        WindowUtils.bindCheckedListener(this, 12, logVibrateSwitch);
        WindowUtils.bindCheckedListener(this, 13, logRingSwitch);
        WindowUtils.bindCheckedListener(this, 14, logCipherSwitch);
        WindowUtils.bindCheckedListener(this, 15, logFdltSwitch);
        WindowUtils.bindCheckedListener(this, 16, logBankSwitch);
        WindowUtils.bindCheckedListener(this, 17, logBip39Switch);
        WindowUtils.bindCheckedListener(this, 18, logPhoneSwitch);
        WindowUtils.bindCheckedListener(this, 19, logNoteSwitch);
        WindowUtils.bindCheckedListener(this, 20, sendFileDirectSwitch);
        // The two direct-mode switches reuse the DirectModeToggleListener fields built at
        // construction time.
        copyDirectSwitch.setOnCheckedChangeListener(copyDirectListener);
        sendDirectSwitch.setOnCheckedChangeListener(sendDirectListener);
        WindowUtils.bindCheckedListener(this, 21, customSwitch);
        WindowUtils.bindCheckedListener(this, 23, base16Switch);
        WindowUtils.bindCheckedListener(this, 24, base58Switch);
        WindowUtils.bindCheckedListener(this, 25, base64Switch);
        WindowUtils.bindCheckedListener(this, 26, base85Switch);
        WindowUtils.bindCheckedListener(this, 27, inputStickEnableSwitch);
        WindowUtils.bindCheckedListener(this, 28, inputStickEnterSwitch);
        WindowUtils.bindCheckedListener(this, 29, inputStickLogInSwitch);
        // From here the InputStick and EviKeyboard switches use bindCheckListener codes 0 to 24.
        // Codes 3 and 14 are skipped because autoLogSwitch and shuffleSwitch already took them.
        WindowUtils.bindCheckListener(this, 0, inputStickIotaSwitch);
        WindowUtils.bindCheckListener(this, 1, inputStickCryptoSwitch);
        WindowUtils.bindCheckListener(this, 2, inputStickNoteSwitch);
        // Codes 4 to 8 here and 18 to 22 below fill the gaps in the bindCheckListener numbering,
        // with one GlobalParameterCheckListener per radio.
        inputStickUserRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 4));
        inputStickPasswordRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 5));
        inputStickUserPasswordRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 6));
        inputStickPublicRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 7));
        inputStickPrivateRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 8));
        WindowUtils.bindCheckListener(this, 9, inputStickCompressSwitch);
        WindowUtils.bindCheckListener(this, 10, inputStickCryptoSelectSwitch);
        WindowUtils.bindCheckListener(this, 11, evikeyboardEnableSwitch);
        WindowUtils.bindCheckListener(this, 12, evikeyboardEnterSwitch);
        WindowUtils.bindCheckListener(this, 13, evikeyboardLogInSwitch);
        WindowUtils.bindCheckListener(this, 15, evikeyboardIotaSwitch);
        WindowUtils.bindCheckListener(this, 16, evikeyboardCryptoSwitch);
        WindowUtils.bindCheckListener(this, 17, evikeyboardNoteSwitch);
        evikeyboardUserRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 18));
        evikeyboardPasswordRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 19));
        evikeyboardUserPasswordRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 20));
        evikeyboardPublicRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 21));
        evikeyboardPrivateRadio.setOnCheckedChangeListener(new GlobalParameterCheckListener(this, 22));
        WindowUtils.bindCheckListener(this, 23, evikeyboardCompressSwitch);
        WindowUtils.bindCheckListener(this, 24, evikeyboardCryptoSelectSwitch);
    }

    /**
     * Below Android O, or when the manager is missing or reports no support, this only shows the
     * autofill_uncompatible message. Enabling opens the system screen for choosing an autofill
     * service with request code 3, and onActivityResult then sets the switch from the answer.
     * Disabling calls disableAutofillServices directly, with no result callback.
     */
    public final void setAutofillEnabled(boolean autofillEnabled) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            DialogUtils.makeMessage(this, getResources().getString(R.string.autofill_uncompatible)).show();
        else {

            AutofillManager afm = getSystemService(AutofillManager.class);

            if (afm != null && afm.isAutofillSupported()) {

                if (autofillEnabled) {

                    // The package: URI names this app, so the settings screen offers it as the
                    // service to select.
                    Intent intent = new Intent("android.settings.REQUEST_SET_AUTOFILL_SERVICE", Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 3);
                } else afm.disableAutofillServices();
            } else
                DialogUtils.makeMessage(this, getResources().getString(R.string.autofill_uncompatible)).show();
        }
    }

    /**
     * The order of steps matters. The theme has to be set before setContentView inflates the
     * views. Views must be looked up before any capability hiding. loadPreferences runs only after
     * the spinners that are shown have adapters.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        DialogUtils.setupWindow(getWindow());

        Intent intent = getIntent();
        // The scanned NFC tag arrives in the launching intent under the key "tag".
        Tag tag = intent.getParcelableExtra("tag");

        // A missing tag makes tag.getId() throw a NullPointerException, and any failure in the
        // store lookups also lands in the catch, which still applies a theme. cardType keeps 0 if
        // getKey failed before assigning it, and timerSeconds stays 0 unless getTryCount returned.
        try {

            // Both values read below are keyed by the tag's UID bytes; the store is opened with
            // the application context and constructor argument 3.
            CredentialStore cs = new CredentialStore(getApplicationContext(), 3);
            byte uid[] = tag.getId();

            cardType = cs.getKey(uid).flags;
            timerSeconds = cs.getTryCount(uid);
            setTheme(ThemeResolver.resolveTheme(cardType, ThemeUtils.isDarkModeEnabled(this)));
        } catch (Exception e) {

            setTheme(ThemeResolver.resolveTheme(cardType, ThemeUtils.isDarkModeEnabled(this)));
        }
        setContentView(R.layout.activity_global_parameter);

        selfReference = this;

        // Every field is bound here in one pass. Later code calls methods on them without null
        // checks, so each id must exist in activity_global_parameter.
        extensionLayout = findViewById(R.id.EL_extension);
        pingLayout = findViewById(R.id.EL_ping);
        darkModeSwitch = findViewById(R.id.SW_dark_mode);
        geoSwitch = findViewById(R.id.SW_geo);
        autoFillSwitch = findViewById(R.id.SW_autoFill);
        autoLogSwitch = findViewById(R.id.SW_autoLog);
        shuffleSwitch = findViewById(R.id.SW_shuffle);
        shuffleEachSwitch = findViewById(R.id.SW_shuffle_each);
        logInSwitch = findViewById(R.id.SW_log_in);
        logWebMainSwitch = findViewById(R.id.SW_log_web_main);
        logInAddSwitch = findViewById(R.id.SW_log_in_add);
        logCardSwitch = findViewById(R.id.SW_log_card);
        logWebCardSwitch = findViewById(R.id.SW_log_web_card);
        logCryptoMainSwitch = findViewById(R.id.SW_log_cryptoMain);
        logCryptoSwitch = findViewById(R.id.SW_log_crypto);
        logIotaSwitch = findViewById(R.id.SW_log_iota);
        logCryptoSelectSwitch = findViewById(R.id.SW_log_cryto_select);
        logCompressSwitch = findViewById(R.id.SW_log_compress);
        customSwitch = findViewById(R.id.SW_custom);
        base16Switch = findViewById(R.id.SW_base16);
        base58Switch = findViewById(R.id.SW_base58);
        base64Switch = findViewById(R.id.SW_base64);
        base85Switch = findViewById(R.id.SW_base85);
        logPingSwitch = findViewById(R.id.SW_log_ping);
        logPingNotificationSwitch = findViewById(R.id.SW_log_pingNotification);
        logVibrateSwitch = findViewById(R.id.SW_log_vibrate);
        logRingSwitch = findViewById(R.id.SW_log_ring);
        logCipherSwitch = findViewById(R.id.SW_log_cipher);
        logFdltSwitch = findViewById(R.id.SW_log_FDLT);
        logBankSwitch = findViewById(R.id.SW_log_bank);
        logBip39Switch = findViewById(R.id.SW_log_bip39);
        logPhoneSwitch = findViewById(R.id.SW_log_phone);
        logNoteSwitch = findViewById(R.id.SW_log_note);
        logIotaSwitch = findViewById(R.id.SW_log_iota);
        sendFileDirectSwitch = findViewById(R.id.SW_send_file_direct);
        copyDirectSwitch = findViewById(R.id.SW_copy_direct);
        sendDirectSwitch = findViewById(R.id.SW_send_direct);
        inputStickEnableSwitch = findViewById(R.id.SW_inputstick_enable);
        inputStickEnterSwitch = findViewById(R.id.SW_inputstick_enter);
        inputStickLogInSwitch = findViewById(R.id.SW_inputstick_log_in);
        inputStickCryptoSwitch = findViewById(R.id.SW_inputstick_cryto);
        inputStickIotaSwitch = findViewById(R.id.SW_inputstick_iota);
        inputStickNoteSwitch = findViewById(R.id.SW_inputstick_note);
        inputStickCompressSwitch = findViewById(R.id.SW_inputstick_compress);
        inputStickCryptoSelectSwitch = findViewById(R.id.SW_inputstick_cryto_select);
        evikeyboardEnableSwitch = findViewById(R.id.SW_evikeyboard_enable);
        evikeyboardEnterSwitch = findViewById(R.id.SW_evikeyboard_enter);
        evikeyboardLogInSwitch = findViewById(R.id.SW_evikeyboard_log_in);
        evikeyboardCryptoSwitch = findViewById(R.id.SW_evikeyboard_cryto);
        evikeyboardIotaSwitch = findViewById(R.id.SW_evikeyboard_iota);
        evikeyboardNoteSwitch = findViewById(R.id.SW_evikeyboard_note);
        evikeyboardCompressSwitch = findViewById(R.id.SW_evikeyboard_compress);
        evikeyboardCryptoSelectSwitch = findViewById(R.id.SW_evikeyboard_cryto_select);
        inputStickUserRadio = findViewById(R.id.RB_inputstick_user);
        inputStickPasswordRadio = findViewById(R.id.RB_inputstick_password);
        inputStickUserPasswordRadio = findViewById(R.id.RB_inputstick_user_password);
        inputStickPublicRadio = findViewById(R.id.RB_inputstick_public);
        inputStickPrivateRadio = findViewById(R.id.RB_inputstick_private);
        evikeyboardUserRadio = findViewById(R.id.RB_evikeyboard_user);
        evikeyboardPasswordRadio = findViewById(R.id.RB_evikeyboard_password);
        evikeyboardUserPasswordRadio = findViewById(R.id.RB_evikeyboard_user_password);
        evikeyboardPublicRadio = findViewById(R.id.RB_evikeyboard_public);
        evikeyboardPrivateRadio = findViewById(R.id.RB_evikeyboard_private);
        logPublicRadio = findViewById(R.id.RB_log_public);
        logPrivateRadio = findViewById(R.id.RB_log_private);
        cryptLayout = findViewById(R.id.RL_crypt);
        decryptLayout = findViewById(R.id.RL_decrypt);
        imageLayout = findViewById(R.id.RL_image);
        nameExtensionLayout = findViewById(R.id.RL_name_extension);
        portExtensionLayout = findViewById(R.id.RL_port_extension);
        randomKeypadLayout = findViewById(R.id.RL_randomKeypad);
        randomKeypadEachLayout = findViewById(R.id.RL_randomKeypadEach);
        base58Layout = findViewById(R.id.RL_base58);
        base64Layout = findViewById(R.id.RL_base64);
        base85Layout = findViewById(R.id.RL_base85);
        timerLayout = findViewById(R.id.RL_timer);
        bip39Layout = findViewById(R.id.RL_bip39);
        resetTutorialLayout = findViewById(R.id.RL_resetTuto);
        installInputStickLayout = findViewById(R.id.RL_install_InputStick);
        inputStickLangLayout = findViewById(R.id.RL_inputstick_lang);
        inputStickTabLayoutRl = findViewById(R.id.RL_inputstick_tab);
        inputStickLogInLayoutRl = findViewById(R.id.RL_inputstick_log_in);
        inputStickCryptoLayoutRl = findViewById(R.id.RL_inputstick_cryto);
        inputStickIotaLayout = findViewById(R.id.RL_inputstick_iota);
        inputStickNoteLayout = findViewById(R.id.RL_inputstick_note);
        evikeyboardLangLayout = findViewById(R.id.RL_evikeyboard_lang);
        evikeyboardTabLayoutRl = findViewById(R.id.RL_evikeyboard_tab);
        evikeyboardLogInLayoutRl = findViewById(R.id.RL_evikeyboard_log_in);
        evikeyboardCryptoLayoutRl = findViewById(R.id.RL_evikeyboard_cryto);
        evikeyboardIotaLayout = findViewById(R.id.RL_evikeyboard_iota);
        evikeyboardNoteLayout = findViewById(R.id.RL_evikeyboard_note);
        webMainLayout = findViewById(R.id.EL_web_main);
        webCardLayout = findViewById(R.id.EL_web_card);
        inputStickLayout = findViewById(R.id.EL_InputStick);
        inputStickTabLayout = findViewById(R.id.EL_inputstick_tab);
        inputStickLogInLayout = findViewById(R.id.EL_inputstick_log_in);
        inputStickCryptoLayout = findViewById(R.id.EL_inputstick_cryto);
        inputStickDirectLayout = findViewById(R.id.EL_inputstick_direct);
        inputStickCompressLayout = findViewById(R.id.EL_inputstick_compress);
        evikeyboardLayout = findViewById(R.id.EL_evikeyboard);
        evikeyboardTabLayout = findViewById(R.id.EL_evikeyboard_tab);
        evikeyboardLogInLayout = findViewById(R.id.EL_evikeyboard_log_in);
        evikeyboardCryptoLayout = findViewById(R.id.EL_evikeyboard_cryto);
        evikeyboardDirectLayout = findViewById(R.id.EL_evikeyboard_direct);
        evikeyboardCompressLayout = findViewById(R.id.EL_evikeyboard_compress);
        logCryptoLayout = findViewById(R.id.EL_log_cryto);
        logDirectLayout = findViewById(R.id.EL_log_direct);
        logCompressLayout = findViewById(R.id.EL_log_compress);
        logCryptoMenuLayout = findViewById(R.id.EL_log_cryptoMenu);
        timerText = findViewById(R.id.TV_timer);
        nameExtensionText = findViewById(R.id.TV_name_extension);
        portExtensionText = findViewById(R.id.TV_port_extension);
        cryptText = findViewById(R.id.TV_crypt);
        decryptText = findViewById(R.id.TV_decrypt);
        imageText = findViewById(R.id.TV_image);
        inputStickTabText = findViewById(R.id.TV_inputstick_tab);
        evikeyboardTabText = findViewById(R.id.TV_evikeyboard_tab);
        cipherLayout = findViewById(R.id.LL_cipher);
        cryptoLayout = findViewById(R.id.LL_crypto);
        logCipherLayout = findViewById(R.id.LL_log_cipher);
        logFdltLayout = findViewById(R.id.LL_log_FDLT);
        logBankLayout = findViewById(R.id.LL_log_bank);
        logBip39Layout = findViewById(R.id.LL_log_bip39);
        logPhoneLayout = findViewById(R.id.LL_log_phone);
        logNoteLayout = findViewById(R.id.LL_log_note);
        credentialLayout = findViewById(R.id.LL_credential);
        creditCardLayout = findViewById(R.id.LL_creditCard);
        randomLayout = findViewById(R.id.LL_random);
        inputStickLayoutLl = findViewById(R.id.LL_inputstick);
        inputStickOptionLayout = findViewById(R.id.LL_inputstick_option);
        evikeyboardLayoutLl = findViewById(R.id.LL_evikeyboard);
        pingLayoutLl = findViewById(R.id.LL_ping);
        iotaLayout = findViewById(R.id.LL_iota);
        langSpinner = findViewById(R.id.SP_lang);
        inputStickLangSpinner = findViewById(R.id.SP_inputstick_lang);
        evikeyboardLangSpinner = findViewById(R.id.SP_evikeyboard_lang);

        // detects Bluetooth
        boolean hasBluetooth = BluetoothAdapter.getDefaultAdapter() != null;
        // InputStick rows appear only when the device has a Bluetooth adapter and
        // DialogUtils.supportsInputStick accepts the card; otherwise the whole InputStick block is
        // hidden.
        if (hasBluetooth && DialogUtils.supportsInputStick(cardType)) {
            if (!AesUtils.isInputStickInstalled(this) && DialogUtils.supportsInputStick(cardType)) {
                // When the InputStick app is missing, the install row stays and is wired to click
                // code 0, and the options are hidden.
                installInputStickLayout.setOnClickListener(new GlobalParameterClickListener(this, 0));
                inputStickOptionLayout.setVisibility(View.GONE);
            } else {
                // With the app installed, each sub-row is hidden when its capability flag for
                // cardType is false. The tab text is filled in only when the credential row stays
                // visible.
                if (!DialogUtils.hasIota[cardType]) inputStickIotaLayout.setVisibility(View.GONE);
                if (!DialogUtils.hasCredential[cardType]) inputStickLogInLayoutRl.setVisibility(View.GONE);
                else
                    inputStickTabText.setText(getResources().getString(R.string.tab_number, PreferenceManager.getDefaultSharedPreferences(this).getInt("inputstick_tab_time", 1)));
                if (!DialogUtils.hasCrypto[cardType]) inputStickCryptoLayoutRl.setVisibility(View.GONE);
                if (!DialogUtils.hasNote[cardType]) inputStickNoteLayout.setVisibility(View.GONE);
                // The language adapter is set only in this branch, so inputStickLangSpinner has no
                // adapter when the block is hidden or the app is missing.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.select_single_choice, AesUtils.getLanguages(this));
                adapter.setDropDownViewResource(R.layout.spinner_item);
                inputStickLangSpinner.setAdapter(adapter);
                // The install row is hidden once the app is present.
                installInputStickLayout.setVisibility(View.GONE);
            }
        } else inputStickLayoutLl.setVisibility(View.GONE);

        // EviKeyboard needs no Bluetooth check; it depends only on supportsEviKeyboard and the
        // same per-card flags used for InputStick.
        if (!DialogUtils.supportsEviKeyboard(cardType)) {
            evikeyboardLayoutLl.setVisibility(View.GONE);
        } else {
            if (!DialogUtils.hasIota[cardType]) evikeyboardIotaLayout.setVisibility(View.GONE);
            if (!DialogUtils.hasCredential[cardType]) evikeyboardLogInLayoutRl.setVisibility(View.GONE);
            else
                evikeyboardTabText.setText(getResources().getString(R.string.tab_number, PreferenceManager.getDefaultSharedPreferences(this).getInt("evikeyboard_tab_time", 1)));
            if (!DialogUtils.hasCrypto[cardType]) evikeyboardCryptoLayoutRl.setVisibility(View.GONE);
            if (!DialogUtils.hasNote[cardType]) evikeyboardNoteLayout.setVisibility(View.GONE);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.select_single_choice, AesUtils.getLanguages(this));
            adapter.setDropDownViewResource(R.layout.spinner_item);
            evikeyboardLangSpinner.setAdapter(adapter);
        }

        // depending on the card, the buttons are hidden: cipher menu
        if (!DialogUtils.hasCipher[cardType]) {

            // The cipher flag hides both the log cipher row and the cipher menu.
            logCipherLayout.setVisibility(View.GONE);
            cipherLayout.setVisibility(View.GONE);
        }

        // Each log row below disappears when the card lacks that capability; bip39 logging follows
        // the crypto flag.
        if (!DialogUtils.hasCrypto[cardType]) logBip39Layout.setVisibility(View.GONE);
        if (!DialogUtils.hasBank[cardType]) logBankLayout.setVisibility(View.GONE);
        if (!DialogUtils.hasFdlt[cardType]) logFdltLayout.setVisibility(View.GONE);
        if (!DialogUtils.hasPhone[cardType]) logPhoneLayout.setVisibility(View.GONE);
        if (!DialogUtils.hasNote[cardType]) logNoteLayout.setVisibility(View.GONE);

        // crypto menu links
        if (!DialogUtils.hasCrypto[cardType]) {

            // Without crypto the bip39 row goes as well. With crypto, the language spinner gets
            // the Bip39Languages list, and the index from Bip39Languages.indexOf in
            // loadPreferences refers to that list.
            cryptoLayout.setVisibility(View.GONE);
            bip39Layout.setVisibility(View.GONE);
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.select_single_choice, Bip39Languages.LANGUAGES);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            langSpinner.setAdapter(adapter);
        }

        if (!DialogUtils.hasIota[cardType]) iotaLayout.setVisibility(View.GONE);

        // hide credit card row
        if (!DialogUtils.hasCreditCard[cardType]) creditCardLayout.setVisibility(View.GONE);

        // hide passwords row
        if (!DialogUtils.hasCredential[cardType]) {

            // Without credentials, both the password row and the random generator row are hidden.
            credentialLayout.setVisibility(View.GONE);
            randomLayout.setVisibility(View.GONE);
        }

        // hide random keypad options
        if (!DialogUtils.hasRandomKeypad[cardType]) {

            // Both random keypad rows share one flag.
            randomKeypadLayout.setVisibility(View.GONE);
            randomKeypadEachLayout.setVisibility(View.GONE);
        }

        // hide timer option
        if (!DialogUtils.hasTimer[cardType]) timerLayout.setVisibility(View.GONE);

        // hide bases options
        if (!DialogUtils.hasBases[cardType]) {

            // Only the base58, base64 and base85 rows are hidden here; custom and base16 are not
            // touched.
            base58Layout.setVisibility(View.GONE);
            base64Layout.setVisibility(View.GONE);
            base85Layout.setVisibility(View.GONE);
        }

        // hide ping options
        if (!DialogUtils.hasPing[cardType]) pingLayoutLl.setVisibility(View.GONE);

        // Runs after the adapters above are in place, so its setSelection calls act on filled
        // spinners wherever a section is shown.
        loadPreferences();

        // The extension name and port come from ThemeUtils, and the port is shown as its decimal
        // string.
        nameExtensionText.setText(ThemeUtils.getExtensionName(this));
        portExtensionText.setText(String.valueOf(ThemeUtils.getExtensionPort(this)));
        // The three folder rows show their paths shortened by setPathText.
        setPathText(cryptText, ThemeUtils.getCryptFolder(this).getPath());
        setPathText(decryptText, ThemeUtils.getDecryptFolder(this).getPath());
        setPathText(imageText, ThemeUtils.getImageFolder(this).getPath());

        // refresh timer
        if (timerSeconds > 0) {

            // For example, 125 seconds gives min 2 and sec 5, shown as "02 : 05". Minutes are not
            // capped, so 6000 seconds shows "100 : 00". A value of 0 or less shows the
            // do-not-display label instead.
            int min = timerSeconds / 60;
            int sec = timerSeconds % 60;
            String minS = new DecimalFormat("00").format(min);
            String secs = new DecimalFormat("00").format(sec);

            timerText.setText(String.format("%s : %s", minS, secs));
        } else timerText.setText(R.string.do_not_display_label_all);

        // On Android R and later the three folder rows are made non-clickable and get no listener.
        // On older releases they are wired to click codes 1, 3 and 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cryptLayout.setClickable(false);
            decryptLayout.setClickable(false);
            imageLayout.setClickable(false);
        } else {
            cryptLayout.setOnClickListener(new GlobalParameterClickListener(this, 1));
            decryptLayout.setOnClickListener(new GlobalParameterClickListener(this, 3));
            imageLayout.setOnClickListener(new GlobalParameterClickListener(this, 4));
        }
        // Click codes 0 to 11 are each used at most once in this class: 0 for the install row, 1,
        // 3 and 4 for the folders, 2 for the EviKeyboard language row, and 5 to 11 for the rows
        // here.
        nameExtensionLayout.setOnClickListener(new GlobalParameterClickListener(this, 5));
        portExtensionLayout.setOnClickListener(new GlobalParameterClickListener(this, 6));
        inputStickTabLayoutRl.setOnClickListener(new GlobalParameterClickListener(this, 7));
        evikeyboardTabLayoutRl.setOnClickListener(new GlobalParameterClickListener(this, 8));
        bip39Layout.setOnClickListener(new GlobalParameterClickListener(this, 9));
        resetTutorialLayout.setOnClickListener(new GlobalParameterClickListener(this, 10));
        inputStickLangLayout.setOnClickListener(new GlobalParameterClickListener(this, 11));
        evikeyboardLangLayout.setOnClickListener(new GlobalParameterClickListener(this, 2));
    }

    /**
     * Unbinds the connection, then stops the server through the service reference, then lets the
     * base class finish; both steps are skipped while serversService is null.
     */
    @Override
    public final void onDestroy() {

        if (serversService != null) {
            unbindService(serviceConnection);
            serversService.stopServer();
        }
        super.onDestroy();
    }

    /**
     * Opens the folder picker dialog under the tag FolderPickerDialog. contextRef is static, so
     * each call replaces the activity reference that all picker dialogs share, and the weak
     * reference does not keep the activity alive. pathTarget wraps the caller's code together with
     * this activity in a PathTarget.
     */
    public final void showFolderPicker(int pathTarget) {

        new FilePickerDialogFragment();
        FilePickerDialogFragment dialog = new FilePickerDialogFragment();
        FilePickerDialogFragment.contextRef = new WeakReference<>(this);
        dialog.pathTarget = new PathTarget(this, pathTarget);
        dialog.show(getSupportFragmentManager(), "FolderPickerDialog");
    }

    /**
     * Binds with BIND_AUTO_CREATE and also starts the service, so it keeps running as a started
     * service after unbinding until it is stopped. On O and later the start goes through
     * VibrationPattern.startForegroundService; below O it uses startService.
     */
    public final void startServersService() {

        bindService(new Intent(this, ServersService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) VibrationPattern.startForegroundService(this, new Intent(this, ServersService.class));
        else startService(new Intent(this, ServersService.class));
    }

    /**
     * When notification, vibrate and ring are all off, ping itself is switched off and all three
     * alerts are turned back on. If at least one alert is on, nothing changes. Each setChecked
     * that changes a state reaches that switch's listener.
     */
    public final void ensurePingOptionChecked() {

        if (!logPingNotificationSwitch.isChecked() && !logVibrateSwitch.isChecked() && !logRingSwitch.isChecked()) {

            logPingSwitch.setChecked(false);
            logPingNotificationSwitch.setChecked(true);
            logVibrateSwitch.setChecked(true);
            logRingSwitch.setChecked(true);
        }
    }

    /**
     * When all seven log sources (log-in, card, add, crypto, iota, cipher, ping) are off, log-in
     * is switched back on and its section opened without animation. With auto false, autoLogSwitch
     * is also turned off. If any one of those switches is on, the call does nothing.
     */
    public final void ensureLogOptionChecked(boolean auto) {

        if (!logInSwitch.isChecked() && !logCardSwitch.isChecked() && !logInAddSwitch.isChecked() && !logCryptoMainSwitch.isChecked() && !logIotaSwitch.isChecked() && !logCipherSwitch.isChecked() && !logPingSwitch.isChecked()) {

            logInSwitch.setChecked(true);
            webMainLayout.setExpanded(true, false);

            if (!auto) autoLogSwitch.setChecked(false);
        }
    }

    /**
     * Only request code 3, the autofill request from setAutofillEnabled, is handled. RESULT_OK
     * turns the switch on, and anything else, including a cancel, turns it off. An approved result
     * also dismisses folderDialog when one is set.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3) {

            boolean enabled = resultCode == RESULT_OK;
            autoFillSwitch.setChecked(enabled);

            if(folderDialog != null && enabled)
               folderDialog.dismiss();
        }
    }
}
