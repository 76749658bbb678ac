package com.lorrobex.Bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lorrobex.app.LauncherActivity;
import com.lorrobex.app.User.LabelListSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.AesUtils;
import unnamed.BlockchainEntry;
import unnamed.CredentialStore;
import unnamed.LabelAdapterListener;
import unnamed.NfcMainActivity;
import unnamed.OperationMode;

/** Typing a label through the Bluetooth InputStick (job E2). */
@RunWith(RobolectricTestRunner.class)
public class BluetoothInputStickActivityTest {

    /**
     * Opened from the main screen (menu case 38) with InputStickUtility installed, the screen asks
     * for the stick (REQUEST); a tap lists the token's labels, the PASS label chosen is read on the
     * next tap and, the PIN dialog confirmed, clears the stick's buffer, then sends as TEXT what
     * the list's options choose (one output mode at a time; here login, Tab, password) with the
     * keyboard layout chosen there.
     */
    @Test
    public void labelReadIsSentToInputStickUtilityAsText() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo utility = new PackageInfo();
        utility.packageName = "com.inputstick.apps.inputstickutility";
        shadowOf(app.getPackageManager()).installPackage(utility);
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        ActivityController<? extends Activity> home = StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(app, LauncherActivity.class)), token.tap());
        NfcMainActivity main = (NfcMainActivity) home.get();
        HashMap<String, String> pass = new HashMap<>();
        pass.put("type", "PASS");
        pass.put("label", "mail");
        pass.put("id", "alice");
        pass.put("password", "Tr0ub4dor&3");
        main.currentState = OperationMode.WRITE_TASK; // the add-label dialog's pending write
        main.payloadRecord = new BlockchainEntry();
        main.pendingMap = pass;
        main.showWaitingDialog();
        StartApp.tap(home, token.tap());
        CredentialStore labels = new CredentialStore(app, 1);
        for (int i = 0; i < 300 && labels.countLabels(token.uid()) == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        main.handleMenuOption(39);
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> screen = StartApp.launch(shadowOf(main).getNextStartedActivity());
        BluetoothInputStickActivity stick = (BluetoothInputStickActivity) screen.get();
        StartApp.tap(screen, token.tap()); // lists the labels
        for (int i = 0; i < 300 && (stick.labelFragment.adapter == null || stick.labelFragment.adapter.getItemCount() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // the list's options: French (France) layout; each output mode alone, id + Tab + password kept
        LabelListSelectFragment options = stick.labelFragment;
        options.languageSpinner.setSelection(Arrays.asList(AesUtils.getLanguages(app)).indexOf("fr-FR"));
        options.userRadio.performClick();
        options.userPasswordRadio.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(options.userRadio.isChecked() || options.passwordRadio.isChecked());
        new LabelAdapterListener(stick.labelFragment).onResult(0, null, stick.labelFragment.adapter.items.get(0));
        StartApp.tap(screen, token.tap()); // reads the chosen label
        Labels.confirmFactors(null);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            assertEquals("com.inputstick.apps.inputstickutility.BROADCAST", intent.getAction());
            assertEquals("com.inputstick.apps.inputstickutility", intent.getPackage());
        }
        assertTrue(sent.get(0).getBooleanExtra("REQUEST", false));
        Intent text = sent.get(sent.size() - 1);
        assertTrue(sent.get(sent.size() - 2).getBooleanExtra("CLEAR", false));
        assertEquals("alice\tTr0ub4dor&3", text.getStringExtra("TEXT")); // output mode 2, one Tab by default
        assertEquals("fr-FR", text.getStringExtra("LAYOUT"));
    }
}
