package com.lorrobex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.freemindtronic.EviPro.R;
import com.google.android.material.tabs.TabLayout;
import com.shawnlin.numberpicker.NumberPicker;
import com.lorrobex.app.preferences.BSSID.BSSIDActivity;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;
import com.lorrobex.app.preferences.ManageMemory.ChangeAdminPwdActivity;
import com.lorrobex.app.preferences.ManageMemory.CloningActivity;
import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.BssidFragment;
import unnamed.CancelFragment;
import unnamed.ChangeGeolocationFragment;
import unnamed.CredentialStore;
import unnamed.DialogUtils;
import unnamed.GeoEntry;
import unnamed.Label;
import unnamed.MessageDialog;
import unnamed.ConfirmFragment;
import unnamed.NetUtils;
import unnamed.NfcKeyStore;
import unnamed.PinDialog;
import unnamed.PinEntryDialog;
import unnamed.RegionMapA;
import unnamed.ThemeUtils;

/**
 * The token settings screen, its sub-screens and the admin password that opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    private final StToken token = Tokens.blank(1);

    /** The settings screen as a user reaches it: the token's main screen, the factory admin password. */
    private ActivityController<? extends Activity> openSettings() {
        return openSettings(Labels.mainScreen(token));
    }

    private ActivityController<? extends Activity> openSettings(ActivityController<? extends Activity> main) {
        return authenticate(main, authDialog(main), Tokens.adminPassword(1));
    }

    /** The admin password dialog that the main screen's private button opens. */
    private static Dialog authDialog(ActivityController<? extends Activity> main) {
        main.get().findViewById(R.id.IV_private).performClick();
        ShadowLooper.idleMainLooper();
        return authDialog();
    }

    /** The admin password dialog shown last (a progress dialog may show over it). */
    private static Dialog authDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.d_auth_entryPassword) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no admin password dialog");
    }

    /**
     * The password typed in the admin dialog and the token tapped: the settings screen that an
     * accepted password opens, or null when it is refused.
     */
    private ActivityController<? extends Activity> authenticate(ActivityController<? extends Activity> main, Dialog auth, String password) {
        submit(main, auth, password, token, () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        return next == null ? null : StartApp.launch(next);
    }

    /** Types the password in the admin dialog of the screen, taps the token and lets its animations run until done. */
    private static void submit(ActivityController<? extends Activity> screen, Dialog auth, String password, StToken tapped, BooleanSupplier done) {
        ((EditText) auth.findViewById(R.id.d_auth_entryPassword)).setText(password);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tapped.tap()));
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the row of the settings list that shows the entry of this key. */
    private static void click(PreferencesActivity settings, String key) {
        ListView list = settings.findViewById(android.R.id.list);
        Preference preference = settings.preferencesManager.findPreference(key);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The zones screen opened from the settings entry of this key, its zones read at a tap. */
    private ActivityController<? extends Activity> openZones(PreferencesActivity settings, String key) throws InterruptedException {
        click(settings, key);
        ActivityController<? extends Activity> zones = StartApp.launch(shadowOf(settings).getNextStartedActivity());
        StartApp.tap(zones, token.tap());
        ViewPager pages = zones.get().findViewById(R.id.VP_main);
        until(() -> pages.getAdapter() != null);
        return zones;
    }

    /** Shows the zone's tab, then taps validate and the token, and waits for the written toast. */
    private void writeZone(ActivityController<? extends Activity> zones, int zone, Runnable typing, int validate) throws InterruptedException {
        TabLayout tabs = zones.get().findViewById(R.id.TAB_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(zone).performClick();
        ShadowLooper.idleMainLooper();
        typing.run();
        ViewPager pages = zones.get().findViewById(R.id.VP_main);
        int toasts = ShadowToast.shownToastCount();
        ((FragmentPagerAdapter) pages.getAdapter()).getItem(zone).getView().findViewById(validate).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(zones, token.tap());
        until(() -> ShadowToast.shownToastCount() > toasts);
    }

    /**
     * A note "Door" locked to the token's zone of the check box (R.id.CB_geo_1, R.id.CB_bssid_1)
     * in its protection options, written from the main screen; the label list after its first tap.
     */
    private ActivityController<? extends Activity> zoneLockedNote(ActivityController<? extends Activity> main, int zone) throws InterruptedException {
        return Labels.protectedNote(main, token, options -> {
            assertTrue(options.findViewById(zone).isShown());
            options.findViewById(zone).performClick();
        });
    }

    /** The only label of the list read where the phone is: refused with its message, no factor dialog. */
    private void assertRefused(ActivityController<? extends Activity> list) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        Labels.rows(list.get(), 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RL_row).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(list.get().getString(R.string.toast_error_no_permission), ((MessageDialog) ShadowToast.getLatestToast()).text);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PinEntryDialog);
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The phone connected to the Wi-Fi access point of this BSSID. */
    private static void joinWifi(String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The name the token holds. */
    private static String name(StToken token) {
        return new String(token.dump(RegionMapA.EviProNAME.address(), 16)).trim();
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
     * The name entry opens the name dialog; its OK waits for the token, and the tap writes the
     * name into EviProNAME and shows it in the entry's title.
     */
    @Test
    public void renameWritesTheNewNameOnTheTappedToken() {
        ActivityController<? extends Activity> screen = openSettings();
        PreferencesActivity settings = (PreferencesActivity) screen.get();
        click(settings, "tagPref_eviname");
        ConfirmFragment dialog = (ConfirmFragment) settings.getSupportFragmentManager().findFragmentByTag("ChangeNameDialog");
        dialog.phoneInput.setText("Office key");
        button(dialog.getView(), settings.getString(android.R.string.ok)).performClick();
        ShadowLooper.idleMainLooper();

        StartApp.tap(screen, token.tap());
        assertEquals("Office key", name(token));
        assertEquals(settings.getString(com.freemindtronic.EviPro.R.string.pref_title_name) + " : Office key",
                settings.preferencesManager.findPreference("tagPref_eviname").getTitle().toString());
    }

    /**
     * The PIN entry opens the PIN pad; 2580 typed, confirmed and typed again, then the token
     * tapped: the token's PIN table decodes with its secret (and not with another token's) to
     * those digits, and the screen closes.
     */
    @Test
    public void newPinIsWrittenToThePinTableOfTheTappedToken() throws InterruptedException {
        PreferencesActivity settings = (PreferencesActivity) openSettings().get();
        click(settings, "tagPref_setPinUser");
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
        until(screen::isFinishing);
        byte[] table = token.dump(RegionMapA.PINTABLE.address(), 4);
        assertEquals(Arrays.asList(2, 5, 8, 0), NetUtils.decodeList(table, Tokens.secret(1)));
        assertNotEquals(Arrays.asList(2, 5, 8, 0), NetUtils.decodeList(table, Tokens.secret(2)));
        assertTrue(screen.isFinishing());
    }

    /**
     * A phone with an enrolled fingerprint and a token with the PIN 2580 and a label; the
     * biometric PIN entry waits for the token, whose tap reads the PIN, and the finger seals it
     * under a new key of the key store in pkeys.pin. At the label list's first tap the PIN pad
     * then opens to the finger alone and the label is listed. Deleting the PIN then forgets
     * the sealed PIN and its key.
     */
    @Test
    public void fingerprintSealsThePinThatThenOpensThePinPad() throws Exception {
        ShadowFingerprintManager sensor = StartApp.fingerprintSensor();
        Tokens.pin(token, 1, 2, 5, 8, 0);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        PreferencesActivity settings = (PreferencesActivity) openSettings(main).get();
        click(settings, "tagPref_setPinUserWithBiometric");
        ActivityController<? extends Activity> allow = StartApp.launch(shadowOf(settings).getNextStartedActivity());
        StartApp.tap(allow, token.tap());
        View asked = allow.get().findViewById(R.id.TV_main);
        until(() -> asked.getVisibility() == View.VISIBLE);
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(allow.get().isFinishing());
        assertNotNull(new CredentialStore(settings, 3).getKeyExtra(token.uid()));

        ActivityController<? extends Activity> list = Labels.openList(main);
        StartApp.tap(list, token.tap());
        until(() -> ShadowDialog.getLatestDialog() instanceof PinDialog);
        assertEquals(View.VISIBLE, ((PinDialog) ShadowDialog.getLatestDialog()).fingerprintIcon.getVisibility());
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, Labels.rows(list.get(), 1).getAdapter().getItemCount());
        assertEquals("Mail", ((Label) Labels.page(list.get()).adapter.items.get(0)).name);

        // The PIN's deletion: the PIN entry's delete button and a tap take the sealed PIN and its key along
        click(settings, "tagPref_setPinUser");
        ActivityController<? extends Activity> pad = StartApp.launch(shadowOf(settings).getNextStartedActivity());
        ((ChangePinCodeActivity) pad.get()).deleteButton.performClick();
        StartApp.tap(pad, token.tap());
        until(pad.get()::isFinishing);
        assertArrayEquals(new byte[4], token.dump(RegionMapA.PINTABLE.address(), 4));
        assertNull(new CredentialStore(settings, 3).getKeyExtra(token.uid()));
        KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        assertEquals(0, keys.size());
    }

    /**
     * The PIN try entry opens the try picker; 5 picked and OK, then the token tapped: the
     * token's PINCODETRY holds 5.
     */
    @Test
    public void pinTryLimitIsWrittenToTheTappedToken() {
        ActivityController<? extends Activity> screen = openSettings();
        PreferencesActivity settings = (PreferencesActivity) screen.get();
        click(settings, "tagPref_PinTry");
        CancelFragment dialog = (CancelFragment) settings.getSupportFragmentManager().findFragmentByTag("ChangeNameDialog");
        dialog.tryPicker.setValue(5);
        button(dialog.getView(), settings.getString(android.R.string.ok)).performClick();
        ShadowLooper.idleMainLooper();

        StartApp.tap(screen, token.tap());
        assertEquals(5, token.dump(RegionMapA.PINCODETRY.address(), 1)[0]);
    }

    /**
     * The information entry waits for the token; the tap shows its name, model, flash and
     * activation dates and label count as read from it: a token never activated shows the zero
     * date, one activated on 20 June 2024 (as the registration writes it, January = 0) 20/06/2024.
     */
    @Test
    public void informationShowsWhatTheTappedTokenHolds() {
        ActivityController<? extends Activity> screen = openSettings();
        click((PreferencesActivity) screen.get(), "generalPref_info");
        StartApp.tap(screen, token.tap());
        assertEquals("Name: \nModel: 1 (hardware 1)\nManufactured: 15/03/2024\nActivated: 00/00/2000\nLabels: 0 / 100",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // activated on 20/06/2024 as the registration writes it: day, Calendar month 5 (June), year
        token.program(RegionMapA.EviProVALIDDATE.address(), new byte[]{(byte) (20 << 3 | 5 >> 1), (byte) ((5 & 1) << 7 | 24), 0, 0});
        click((PreferencesActivity) screen.get(), "generalPref_info");
        StartApp.tap(screen, token.tap());
        assertEquals("Name: \nModel: 1 (hardware 1)\nManufactured: 15/03/2024\nActivated: 20/06/2024\nLabels: 0 / 100",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * The pairing key entry waits for the token; the tap shows its key as the registration
     * screen reads it: URL-safe Base64 of type 8 and the token's secret.
     */
    @Test
    public void pairingKeyShowsTheTappedTokensKeyInTheRegistrationForm() {
        ActivityController<? extends Activity> screen = openSettings();
        click((PreferencesActivity) screen.get(), "generalPref_key");
        StartApp.tap(screen, token.tap());
        byte[] key = Base64.decode(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        assertArrayEquals(new byte[]{0, 0, 0, 8}, Arrays.copyOf(key, 4));
        assertArrayEquals(Tokens.secret(1), Arrays.copyOfRange(key, 4, key.length));
    }

    /**
     * The geolocation entry opens the zones, read from the token at a tap. With a GPS fix, zone
     * 1 typed as 48.8584, 2.2945 with the precision bar at its end (code 31) and zone 2 as
     * 40.6892, -74.0445, each validated and written at a tap: reopened, the screen reads both back,
     * and pkeys.hasGeo marks zones 1 and 2. A note locked to zone 2 (precision at its start) in its
     * protection options is refused at 48.8584, 2.2945 and read at 40.6892, -74.0445.
     */
    @Test
    public void twoGeolocationZonesAreWrittenAndReadBack() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        PreferencesActivity settings = (PreferencesActivity) openSettings(main).get();
        ActivityController<? extends Activity> zones = openZones(settings, "tagPref_geolocalisation");
        shadowOf(gps).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        GeoLocationActivity geo = (GeoLocationActivity) zones.get();
        writeZone(zones, 0, () -> {
            ChangeGeolocationFragment page = (ChangeGeolocationFragment) geo.fragments.get(0);
            page.editTextLatitude.setText("48.8584");
            page.editTextLongitude.setText("2.2945");
            page.precisionBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, page.precisionBar.getWidth(), 0, 0));
        }, R.id.BTN_ValidatePosition);
        writeZone(zones, 1, () -> {
            ChangeGeolocationFragment page = (ChangeGeolocationFragment) geo.fragments.get(1);
            page.editTextLatitude.setText("40.6892");
            page.editTextLongitude.setText("-74.0445");
        }, R.id.BTN_ValidatePosition);

        zones.get().finish();
        GeoLocationActivity reopened = (GeoLocationActivity) openZones(settings, "tagPref_geolocalisation").get();
        GeoEntry first = (GeoEntry) reopened.geoSettings.get(0);
        GeoEntry second = (GeoEntry) reopened.geoSettings.get(1);
        assertEquals(48.8584, first.location.getLatitude(), 1e-6);
        assertEquals(2.2945, first.location.getLongitude(), 1e-6);
        assertEquals(31000, first.precision, 0);
        assertEquals(40.6892, second.location.getLatitude(), 1e-6);
        assertEquals(-74.0445, second.location.getLongitude(), 1e-6);
        assertEquals(3, new CredentialStore(settings, 3).findRecord(token.uid()).geoMask);

        ActivityController<? extends Activity> list = zoneLockedNote(main, R.id.CB_geo_2);
        shadowOf(gps).simulateLocation(at(48.8584, 2.2945));
        assertRefused(list);
        shadowOf(gps).simulateLocation(at(40.6892, -74.0445));
        assertTrue(Labels.readBack(list, token, null).contains("code 4711"));
    }

    /**
     * The Wi-Fi entry opens the zones, read from the token at a tap; A4:2B:8C:01:02:03 typed in
     * zone 1 and 00:1A:2B:3C:4D:5E in zone 2, each validated and written at a tap: reopened, the
     * pages show both as read from the token, and pkeys.hasBSSID marks zones 1 and 2. A note locked
     * to zone 1 in its protection options is refused on the access point
     * 00:11:22:33:44:55 and read on A4:2B:8C:01:02:03.
     */
    @Test
    public void twoWifiZonesAreWrittenAndReadBack() throws InterruptedException {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        PreferencesActivity settings = (PreferencesActivity) openSettings(main).get();
        ActivityController<? extends Activity> zones = openZones(settings, "tagPref_BSSID");
        BSSIDActivity wifi = (BSSIDActivity) zones.get();
        String[][] typed = {{"A4", "2B", "8C", "01", "02", "03"}, {"00", "1A", "2B", "3C", "4D", "5E"}};
        for (int zone = 0; zone < 2; zone++) {
            BssidFragment page = (BssidFragment) wifi.fragments.get(zone);
            String[] bytes = typed[zone];
            writeZone(zones, zone, () -> {
                for (int i = 0; i < 6; i++) {
                    page.fields[i].setText(bytes[i]);
                }
            }, R.id.BTN_ValidateBSSID);
        }

        zones.get().finish();
        BSSIDActivity reopened = (BSSIDActivity) openZones(settings, "tagPref_BSSID").get();
        for (int zone = 0; zone < 2; zone++) {
            for (int i = 0; i < 6; i++) {
                assertEquals(typed[zone][i], ((BssidFragment) reopened.fragments.get(zone)).fields[i].getText().toString());
            }
        }
        assertEquals(3, new CredentialStore(settings, 3).findRecord(token.uid()).bssidMask);

        ActivityController<? extends Activity> list = zoneLockedNote(main, R.id.CB_bssid_1);
        joinWifi("00:11:22:33:44:55");
        assertRefused(list);
        joinWifi("A4:2B:8C:01:02:03");
        assertTrue(Labels.readBack(list, token, null).contains("code 4711"));
    }

    /**
     * The remove entry waits for the token; the tap forgets the token on this phone (its key
     * leaves the store), closes the settings and says so.
     */
    @Test
    public void removeForgetsTheTappedTokenOnThisPhone() {
        ActivityController<? extends Activity> screen = openSettings();
        click((PreferencesActivity) screen.get(), "tagPref_remove");
        StartApp.tap(screen, token.tap());
        assertFalse(new CredentialStore(screen.get(), 3).exists(token.uid()));
        assertEquals(screen.get().getString(R.string.tag_deleted), ((MessageDialog) ShadowToast.getLatestToast()).text);
        assertTrue(screen.get().isFinishing());
    }

    /** Unticks "Allow display" of the display-time dialog, picks the time and validates it. */
    private static void pickDisplayTime(int minutes, int seconds) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.CB_allow_display).performClick();
        ((NumberPicker) dialog.findViewById(R.id.NP_minute)).setValue(minutes);
        ((NumberPicker) dialog.findViewById(R.id.NP_second)).setValue(seconds);
        dialog.findViewById(R.id.BT_Validate).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The token's display time entry, "Allow display" unticked and 1 min 30 s validated: the
     * token's row of the store (pkeys.nb) holds 90 seconds, which its labels are shown for.
     */
    @Test
    public void tokenDisplayTimeIsStoredForTheToken() {
        PreferencesActivity settings = (PreferencesActivity) openSettings().get();
        click(settings, "tagPref_displayIDNSecondes");
        pickDisplayTime(1, 30);
        assertEquals(90, new CredentialStore(settings, 3).getTryCount(token.uid()));
    }

    /**
     * The fleet entry (and the general display time, in the same dialog as the token's), "Allow display"
     * unticked and 45 s validated: the app's timer holds 45 seconds, which a token without its own
     * time falls back to.
     */
    @Test
    public void fleetDisplayTimeIsTheTimerOfTokensWithoutTheirOwn() {
        PreferencesActivity settings = (PreferencesActivity) openSettings().get();
        click(settings, "tagPref_displayFleet");
        pickDisplayTime(0, 45);
        assertEquals(45, ThemeUtils.getTimerSeconds(settings));
        assertEquals(45, new CredentialStore(settings, 3).getTryCount(token.uid()));
    }

    /** The crypto entry, its switch turned on and validated: private crypto keys are shown. */
    @Test
    public void cryptoSettingTurnsOnShowingPrivateKeys() {
        PreferencesActivity settings = (PreferencesActivity) openSettings().get();
        click(settings, "tagPref_crypto");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.switch_show_crypto).performClick();
        dialog.findViewById(R.id.BT_Validate).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("show_crypto_private", false));
    }

    /**
     * The admin password entry, its OK, a new password typed twice, validated and written at
     * a tap; back on the main screen the old password no longer opens the settings, the new one does.
     * Then the same from those settings with a password of the form's 16 characters at most.
     */
    @Test
    public void newAdminPasswordReplacesTheOldOne() throws InterruptedException {
        PreferencesActivity settings = (PreferencesActivity) openSettings().get();
        String old = Tokens.adminPassword(1);
        for (String password : new String[] {"Night0wl", "Night0wlNight0wl"}) {
            click(settings, "generalPref_setPin");
            ShadowDialog.getLatestDialog().findViewById(R.id.BT_ok).performClick();
            ShadowLooper.idleMainLooper();
            ActivityController<? extends Activity> change = StartApp.launch(shadowOf(settings).getNextStartedActivity());
            ChangeAdminPwdActivity form = (ChangeAdminPwdActivity) change.get();
            form.pinInput.setText(password);
            form.pinConfirmInput.setText(password);
            form.validateButton.performClick();
            ShadowLooper.idleMainLooper();
            StartApp.tap(change, token.tap());
            until(form::isFinishing);

            settings.onBackPressed();
            ActivityController<? extends Activity> main = StartApp.launch(shadowOf(settings).getNextStartedActivity());
            Dialog auth = authDialog(main);
            assertNull(authenticate(main, auth, old));
            settings = (PreferencesActivity) authenticate(main, auth, password).get();
            old = password;
        }
    }

    /**
     * A wrong admin password is refused at the tap: the token counts the try (ADMINTRY 1),
     * the dialog shows 1/3 and no settings open; the right one then opens them and the count on
     * the token goes back to 0.
     */
    @Test
    public void wrongAdminPasswordIsCountedOnTheTokenTheRightOneOpens() {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Dialog auth = authDialog(main);
        assertNull(authenticate(main, auth, "guess"));
        assertEquals(1, token.dump(RegionMapA.ADMINTRY.address(), 4)[1]);
        assertEquals("1/3", ((TextView) auth.findViewById(R.id.d_auth_compteur)).getText().toString());
        assertTrue(authenticate(main, auth, Tokens.adminPassword(1)).get() instanceof PreferencesActivity);
        assertEquals(0, token.dump(RegionMapA.ADMINTRY.address(), 4)[1]);
    }

    /** At the third wrong admin password (the token's maximum) the phone forgets the token. */
    @Test
    public void lastAllowedWrongAdminPasswordForgetsTheToken() {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Dialog auth = authDialog(main);
        for (int i = 0; i < 3; i++) {
            assertNull(authenticate(main, auth, "guess"));
        }
        assertFalse(new CredentialStore(main.get(), 3).exists(token.uid()));
        assertFalse(auth.isShowing());
    }

    /**
     * A login label written from the main screen, then the erase entry and a tap: the token
     * holds no label (its count 0, the label's slot blank) and the phone lists none for it.
     */
    @Test
    public void eraseWipesTheLabelsOfTheTappedToken() throws InterruptedException {
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "ann", "s3cret");
        assertEquals(1, token.dump(RegionMapA.STATUS.address(), 1)[0]);
        PreferencesActivity settings = (PreferencesActivity) openSettings(main).get();
        click(settings, "tagPref_clearLabels");
        ActivityController<? extends Activity> erase = StartApp.launch(shadowOf(settings).getNextStartedActivity());
        StartApp.tap(erase, token.tap());
        until(erase.get()::isFinishing);
        assertEquals(0, token.dump(RegionMapA.STATUS.address(), 1)[0]);
        byte[] blank = new byte[64];
        Arrays.fill(blank, (byte) -1);
        assertArrayEquals(blank, token.dump(RegionMapA.OFFSET_STARTID.address(), 64));
        assertFalse(new CredentialStore(settings, 1).hasLabel("Mail", token.uid()));
    }

    /**
     * A token named "Office key" with 7 PIN tries and 5 admin tries; the format entry, its
     * tap: the token has its default name and 3 tries of each again, and stays known to the phone.
     */
    @Test
    public void formatGivesTheTappedTokenItsFactorySettings() throws InterruptedException {
        token.program(RegionMapA.PINCODETRY.address(), new byte[]{7, 0, 0, 0});
        token.program(RegionMapA.ADMINMAXTRY.address(), new byte[]{5, 0, 0, 0});
        token.program(RegionMapA.EviProNAME.address(), Arrays.copyOf("Office key".getBytes(), 16));
        PreferencesActivity settings = (PreferencesActivity) openSettings().get();
        click(settings, "tagPref_format");
        ActivityController<? extends Activity> format = StartApp.launch(shadowOf(settings).getNextStartedActivity());
        StartApp.tap(format, token.tap());
        until(format.get()::isFinishing);
        assertEquals(DialogUtils.defaultName(settings, 1), name(token));
        assertEquals(3, token.dump(RegionMapA.PINCODETRY.address(), 1)[0]);
        assertEquals(3, token.dump(RegionMapA.ADMINMAXTRY.address(), 1)[0]);
        assertTrue(new CredentialStore(settings, 3).exists(token.uid()));
    }

    /**
     * A login label on the first token and a second token known to the phone; the clone
     * entry, the first token's admin password and two taps of it (check, read), the second
     * token's admin password and two taps of it (check, write): the second token holds the first
     * one's name and its label (counted, readable with its own key, listed by the phone), and
     * the screen says the copy is done.
     */
    @Test
    public void cloneCopiesTheTokenToASecondToken() throws InterruptedException {
        StToken target = Tokens.blank(2);
        StartApp.register(target);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "ann", "s3cret");
        token.program(RegionMapA.EviProNAME.address(), Arrays.copyOf("Office key".getBytes(), 16));
        PreferencesActivity settings = (PreferencesActivity) openSettings(main).get();
        click(settings, "tagPref_clone");
        ActivityController<? extends Activity> screen = StartApp.launch(shadowOf(settings).getNextStartedActivity());
        CloningActivity clone = (CloningActivity) screen.get();
        submit(screen, authDialog(), Tokens.adminPassword(1), token, () -> clone.currentStep == 4);
        StartApp.tap(screen, token.tap());
        until(() -> clone.currentStep == 2);
        submit(screen, authDialog(), Tokens.adminPassword(2), target, () -> clone.currentStep == 5);
        StartApp.tap(screen, target.tap());
        until(() -> clone.currentStep == 7);
        assertEquals(clone.getString(R.string.cloning_success), clone.statusText.getText().toString());
        assertEquals("Office key", name(target));
        assertEquals(1, target.dump(RegionMapA.STATUS.address(), 1)[0]);
        byte[] slot = target.dump(RegionMapA.OFFSET_STARTID.address(), 64);
        assertEquals("Mail", NfcKeyStore.parseBlock(Labels.keyStore(target).decryptBlock(0, slot)).get("label"));
        assertTrue(new CredentialStore(settings, 1).hasLabel("Mail", target.uid()));
    }
}
