package com.lorrobex.beam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.view.View;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.EviKeyboard;
import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.OperationMode;

/** EviBeam: opening it, its label list, the label read and beamed to the EviKeyboard. */
@RunWith(RobolectricTestRunner.class)
public class EviBeamActivityTest {

    /**
     * Opened from the options menu's NFC keyboard row, EviBeam waits for the token; its first tap
     * lists the login label added from the main screen; the row picked and the token tapped again,
     * the factor dialog confirmed, the password (the default output) waits for the EviKeyboard;
     * the keyboard tapped, the key exchange run with it, the keyboard types the password.
     */
    @Test
    public void tapsListThenReadTheLabelAndBeamItToTheKeyboard() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "mail", "alice", "Tr0ub4dor&3");
        Labels.menuRow(main, R.id.IV_arrow_option, R.string.eviKeyboard);
        ActivityController<? extends Activity> screen = StartApp.launch(shadowOf(main.get()).getNextStartedActivity());
        EviBeamActivity beam = (EviBeamActivity) screen.get();
        assertEquals(OperationMode.PIN, beam.mode);

        StartApp.tap(screen, token.tap());
        View row = Labels.rows(beam.labelListFragment.recyclerView, 1).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(StartApp.texts(row).contains("mail"));
        row.findViewById(R.id.RL_row).performClick();
        assertEquals(OperationMode.READ, beam.mode);
        StartApp.tap(screen, token.tap());
        Labels.confirmFactors(null);
        assertEquals(OperationMode.BEAM, beam.mode);

        EviKeyboard keyboard = new EviKeyboard(new byte[]{0x04, 0x38, 0x5A, 0x12, 0x6B, 0x2C, (byte) 0x80});
        StartApp.tap(screen, keyboard.tap());
        until(() -> !keyboard.typed().isEmpty());
        assertEquals("Tr0ub4dor&3", keyboard.typed());
    }
}
