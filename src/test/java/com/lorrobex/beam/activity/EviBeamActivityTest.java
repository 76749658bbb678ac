package com.lorrobex.beam.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorrobex.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.BlockchainEntry;
import unnamed.CredentialStore;
import unnamed.Label;
import unnamed.LabelAdapterListener;
import unnamed.NfcMainActivity;
import unnamed.OperationMode;

/** EviBeam (job E1) up to the keyboard: opening it and its first tap. */
@RunWith(RobolectricTestRunner.class)
public class EviBeamActivityTest {

    /**
     * Opened from the main screen (menu case 26) EviBeam waits for the token; its first tap fetches
     * the token's labels and lists the PASS label written from the main screen; chosen and read on
     * the next tap, it becomes the keystrokes to beam (the keyboard exchange needs the device).
     */
    @Test
    public void tapsListThenReadTheLabelToBeam() throws InterruptedException {
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        ActivityController<? extends Activity> home = StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), token.tap());
        NfcMainActivity main = (NfcMainActivity) home.get();
        HashMap<String, String> pass = new HashMap<>();
        pass.put("type", "PASS");
        pass.put("label", "mail");
        pass.put("id", "alice");
        pass.put("password", "Tr0ub4dor&3");
        main.currentState = OperationMode.WRITE_TASK;
        main.payloadRecord = new BlockchainEntry();
        main.pendingMap = pass;
        main.showWaitingDialog();
        StartApp.tap(home, token.tap());
        CredentialStore labels = new CredentialStore(RuntimeEnvironment.getApplication(), 1);
        for (int i = 0; i < 300 && labels.countLabels(token.uid()) == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        main.handleMenuOption(27);
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> screen = StartApp.launch(shadowOf(main).getNextStartedActivity());
        EviBeamActivity beam = (EviBeamActivity) screen.get();
        assertEquals(OperationMode.PIN, beam.mode);

        StartApp.tap(screen, token.tap());
        for (int i = 0; i < 300 && (beam.labelListFragment.adapter == null || beam.labelListFragment.adapter.getItemCount() == 0) && !beam.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, beam.labelListFragment.adapter.getItemCount());
        assertEquals("mail", ((Label) beam.labelListFragment.adapter.items.get(0)).name);

        // choosing it waits for the token again; the tap reads the label and, the PIN dialog
        // confirmed, the keystrokes wait for the EviKeyboard (BEAM): by default the password
        new LabelAdapterListener(beam.labelListFragment).onResult(0, null, beam.labelListFragment.adapter.items.get(0));
        assertEquals(OperationMode.READ, beam.mode);
        StartApp.tap(screen, token.tap());
        Labels.confirmFactors(null);
        assertEquals(OperationMode.BEAM, beam.mode);
        assertEquals("Tr0ub4dor&3", beam.outputText);
    }
}
