package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrobex.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StToken;
import start.StartApp;
import start.Tokens;

/** The main screen's tap dispatch on the waiting mode (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class NfcMainActivityTest {

    /**
     * "Add a FullKey" (menu option 13) waits in SCAN; the next token tapped is the FullKey: its UID
     * goes to AddFullKeyDialog and the mode returns to NONE. Fails if SCAN leaves ordinal 20.
     */
    @Test
    public void scanModeHandsTheTappedFullKeyToTheAddDialog() {
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        ActivityController<? extends Activity> screen = StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), token.tap());
        NfcMainActivity main = (NfcMainActivity) screen.get();
        main.handleMenuOption(13);
        assertEquals(OperationMode.SCAN, main.currentState);

        StToken fullKey = Tokens.blank(2);
        StartApp.tap(screen, fullKey.tap());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("SetFullKeyDialog") instanceof AddFullKeyDialog);
        assertArrayEquals(fullKey.tap().getId(), AddFullKeyDialog.fullKeyId);
        assertEquals(OperationMode.NONE, main.currentState);
    }

    /** The hex form of a UID that the pending write compares (tagUidHex): "0x", two lowercase digits a byte. */
    @Test
    public void bytesToHexGivesTheUidFormTheWriteChecks() {
        assertEquals("0x0aff7f80", NfcMainActivity.bytesToHex(new byte[]{0x0A, (byte) 0xFF, 0x7F, (byte) 0x80}));
        assertNull(NfcMainActivity.bytesToHex(new byte[0]));
    }
}
