package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.LauncherActivity;
import com.lorrobex.app.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import standin.StToken;
import start.StartApp;
import start.Tokens;

/** Sharing one label under a symmetric key label and importing it back (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class SendDialogTest {

    private static String bytes(int length, int seed) {
        byte[] value = new byte[length];
        for (int i = 0; i < length; i++) value[i] = (byte) (seed + 37 * i);
        return ByteToNatCodec.encode(ByteToNatCodec.LABEL_FLAGS, value);
    }

    /**
     * The label list's AES share (SendDialog, fed the key label read in state 4) builds the packet;
     * the main screen's QR import (LoadLabelFromQrDialog) scans it, gets the same key label and
     * opens the PASS add dialog with the shared label's fields.
     */
    @Test
    public void labelSharedUnderAKeyLabelImportsBack() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        NfcMainActivity main = (NfcMainActivity) StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(app, LauncherActivity.class)), token.tap()).get();
        main.findViewById(R.id.BT_listLabel).performClick();
        ShadowLooper.idleMainLooper();
        UserActivity list = (UserActivity) StartApp.launch(shadowOf(main).getNextStartedActivity()).get();

        HashMap<String, String> label = new HashMap<>();
        label.put("type", "PASS");
        label.put("label", "Mail");
        label.put("id", "me@example.org");
        label.put("password", "s3cret\u00e9");
        HashMap<String, String> key = new HashMap<>();
        key.put("type", "SYMMETRIC_ENCRYPTION");
        key.put("label", "Shared key");
        key.put("key", bytes(32, 1));
        key.put("salt", bytes(16, 2));
        key.put("id", bytes(20, 3));
        key.put("blockChain", bytes(32, 4));

        list.showLabelDialog(UserActivity.DEFAULT_STATE + 4, new HashMap<>(label));
        ShadowLooper.idleMainLooper();
        SendDialog send = list.aesLabelDialog;
        send.updateFromMap(new HashMap<>(key));
        for (int i = 0; i < 100 && send.payload == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        main.handleMenuOption(3);
        ShadowLooper.idleMainLooper();
        assertTrue(main.loadLabelDialog.parseScannedData(ByteToNatCodec.encode(ByteToNatCodec.LABEL_FLAGS, send.payload)));
        main.loadLabelDialog.onSymmetricKeyRead(new HashMap<>(key));
        for (int i = 0; i < 100 && main.getSupportFragmentManager().findFragmentByTag("AddSymmetricEncryption") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("AddSymmetricEncryption") instanceof LoginDialogFragment);
        assertEquals(label.get("label"), LoginDialogFragment.prefillLabel);
        assertEquals(label.get("id"), LoginDialogFragment.prefillLogin);
        assertEquals(label.get("password"), LoginDialogFragment.prefillPassword);
    }
}
