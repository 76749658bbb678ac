package com.lorrobex.Bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.User.LabelListSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.AesUtils;

/** Typing a label through the Bluetooth InputStick. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothInputStickActivityTest {

    /**
     * Opened from the options menu's InputStick row with InputStickUtility installed, the screen
     * asks for the stick (REQUEST); a tap lists the login label added from the main screen; its row
     * picked, the label is read on the next tap and, the factor dialog confirmed, clears the
     * stick's buffer, then sends as TEXT what the list's options choose (one output mode at a time; here login, Tab, password) with the
     * keyboard layout chosen there.
     */
    @Test
    public void labelReadIsSentToInputStickUtilityAsText() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo utility = new PackageInfo();
        utility.packageName = "com.inputstick.apps.inputstickutility";
        shadowOf(app.getPackageManager()).installPackage(utility);
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "mail", "alice", "Tr0ub4dor&3");
        Labels.menuRow(main, R.id.IV_arrow_option, R.string.menu_inputstick);
        ActivityController<? extends Activity> screen = StartApp.launch(shadowOf(main.get()).getNextStartedActivity());
        BluetoothInputStickActivity stick = (BluetoothInputStickActivity) screen.get();
        StartApp.tap(screen, token.tap()); // lists the labels
        // the list's options: French (France) layout; each output mode alone, id + Tab + password kept
        LabelListSelectFragment options = stick.labelFragment;
        options.languageSpinner.setSelection(Arrays.asList(AesUtils.getLanguages(app)).indexOf("fr-FR"));
        options.userRadio.performClick();
        options.userPasswordRadio.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(options.userRadio.isChecked() || options.passwordRadio.isChecked());
        Labels.rows(options.recyclerView, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RL_row).performClick();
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
