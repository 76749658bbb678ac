package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;

import java.util.Arrays;

import standin.StToken;
import start.StartApp;
import start.Tokens;
import unnamed.CancelFragment;
import unnamed.ConfirmFragment;
import unnamed.NetUtils;
import unnamed.NfcMainActivity;
import unnamed.RegionMapA;
import unnamed.UserRef;

/** The token settings screen (jobs H1, H4, H13). */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    private final StToken token = Tokens.blank(1);

    /** The main screen of the registered token, then its settings as the accepted admin password opens them. */
    private ActivityController<? extends Activity> openSettings() {
        StartApp.register(token);
        NfcMainActivity main = (NfcMainActivity) StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), token.tap()).get();
        new UserRef(0, main).onAuthenticated();
        return StartApp.launch(shadowOf(main).getNextStartedActivity());
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * H1: the name entry opens the name dialog; its OK waits for the token, and the tap writes the
     * name into EviProNAME, which the app reads back, and shows it in the entry's title.
     */
    @Test
    public void renameWritesTheNewNameOnTheTappedToken() {
        ActivityController<? extends Activity> screen = openSettings();
        PreferencesActivity settings = (PreferencesActivity) screen.get();
        Preference name = settings.preferencesManager.findPreference("tagPref_eviname");
        name.getOnPreferenceClickListener().onPreferenceClick(name);
        ShadowLooper.idleMainLooper();
        ConfirmFragment dialog = (ConfirmFragment) settings.getSupportFragmentManager().findFragmentByTag("ChangeNameDialog");
        dialog.phoneInput.setText("Office key");
        button(dialog.getView(), settings.getString(android.R.string.ok)).performClick();
        ShadowLooper.idleMainLooper();

        StartApp.tap(screen, token.tap());
        settings.session.setConnected(true);
        assertEquals("Office key", settings.session.readName());
        assertEquals(settings.getString(com.freemindtronic.EviPro.R.string.pref_title_name) + " : Office key",
                name.getTitle().toString());
    }

    /**
     * H4: the PIN entry opens the PIN pad; 2580 typed, confirmed and typed again, then the token
     * tapped: the token's PIN table decodes with its secret to those digits, and the screen closes.
     */
    @Test
    public void newPinIsWrittenToThePinTableOfTheTappedToken() throws InterruptedException {
        PreferencesActivity settings = (PreferencesActivity) openSettings().get();
        Preference pin = settings.preferencesManager.findPreference("tagPref_setPinUser");
        pin.getOnPreferenceClickListener().onPreferenceClick(pin);
        ActivityController<? extends Activity> pad = StartApp.launch(shadowOf(settings).getNextStartedActivity());
        ChangePinCodeActivity screen = (ChangePinCodeActivity) pad.get();
        View[] keys = {screen.digitKey2, screen.digitKey5, screen.digitKey8, screen.digitKey0};
        for (View key : keys) {
            key.performClick();
        }
        screen.nextButton.performClick();
        for (View key : keys) {
            key.performClick();
        }
        ShadowLooper.idleMainLooper();

        StartApp.tap(pad, token.tap());
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList(2, 5, 8, 0),
                NetUtils.decodeList(token.dump(RegionMapA.PINTABLE.address(), 4), Tokens.secret(1)));
        assertTrue(screen.isFinishing());
    }

    /**
     * H6: the PIN try entry opens the try picker; 5 picked and OK, then the token tapped: the
     * token's PINCODETRY holds 5 as the app reads it back.
     */
    @Test
    public void pinTryLimitIsWrittenToTheTappedToken() {
        ActivityController<? extends Activity> screen = openSettings();
        PreferencesActivity settings = (PreferencesActivity) screen.get();
        Preference tries = settings.preferencesManager.findPreference("tagPref_PinTry");
        tries.getOnPreferenceClickListener().onPreferenceClick(tries);
        ShadowLooper.idleMainLooper();
        CancelFragment dialog = (CancelFragment) settings.getSupportFragmentManager().findFragmentByTag("ChangeNameDialog");
        dialog.tryPicker.setValue(5);
        button(dialog.getView(), settings.getString(android.R.string.ok)).performClick();
        ShadowLooper.idleMainLooper();

        StartApp.tap(screen, token.tap());
        settings.session.setConnected(true);
        assertEquals(5, settings.session.readPinCodeTry());
    }
}
