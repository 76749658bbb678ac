package com.lorrobex.Bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lorrobex.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

import standin.StToken;
import start.StartApp;
import start.Tokens;
import unnamed.NfcMainActivity;

/** Typing a label through the Bluetooth InputStick (job E2). */
@RunWith(RobolectricTestRunner.class)
public class BluetoothInputStickActivityTest {

    /**
     * Opened from the main screen (menu case 38) with InputStickUtility installed, the screen asks
     * for the stick (REQUEST); a PASS label read from the token (handleResult, as PinEntryDialog
     * hands it) clears the stick's buffer, then sends as TEXT what the list's options choose: by default
     * (inputstick_mode 1, no Enter) the password alone, without a layout.
     */
    @Test
    public void labelReadIsSentToInputStickUtilityAsText() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo utility = new PackageInfo();
        utility.packageName = "com.inputstick.apps.inputstickutility";
        shadowOf(app.getPackageManager()).installPackage(utility);
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        NfcMainActivity main = (NfcMainActivity) StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(app, LauncherActivity.class)), token.tap()).get();
        main.handleMenuOption(39);
        ShadowLooper.idleMainLooper();
        BluetoothInputStickActivity stick = (BluetoothInputStickActivity) StartApp.launch(shadowOf(main).getNextStartedActivity()).get();

        HashMap<String, String> label = new HashMap<>();
        label.put("type", "PASS");
        label.put("label", "mail");
        label.put("id", "alice");
        label.put("password", "Tr0ub4dor&3");
        stick.handleResult(label);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            assertEquals("com.inputstick.apps.inputstickutility.BROADCAST", intent.getAction());
            assertEquals("com.inputstick.apps.inputstickutility", intent.getPackage());
        }
        assertTrue(sent.get(0).getBooleanExtra("REQUEST", false));
        Intent text = sent.get(sent.size() - 1);
        assertTrue(sent.get(sent.size() - 2).getBooleanExtra("CLEAR", false));
        assertEquals("Tr0ub4dor&3", text.getStringExtra("TEXT")); // output mode 1 (password), the default of inputstick_mode
        assertFalse(text.hasExtra("LAYOUT"));
    }
}
