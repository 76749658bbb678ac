package com.lorrobex.app.Evicrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.Predicate;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.AesUtils;
import unnamed.BlockchainEntry;
import unnamed.CredentialStore;
import unnamed.NfcMainActivity;
import unnamed.OperationMode;

/** EviCrypt opened from the main screen, a text encrypted and decrypted under a key label on the token (B25, D1, D2). */
@RunWith(RobolectricTestRunner.class)
public class EviCryptFromMainTest {

    private static byte[] bytes(int length, int seed) {
        byte[] value = new byte[length];
        for (int i = 0; i < length; i++) value[i] = (byte) (0x40 + seed * 16 + i);
        return value;
    }

    private static String await(EviCryptActivity activity, Predicate<String> done) throws InterruptedException {
        String text = activity.editText.getText().toString();
        for (int i = 0; i < 300 && !done.test(text); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            text = activity.editText.getText().toString();
        }
        return text;
    }

    /** Clicks a row of the EviCrypt send dialog (LL_encrypt encrypt, LL_decrypt decrypt), then taps the token. */
    private static void run(EviCryptActivity crypt, ActivityController<? extends Activity> screen, int row, StToken token) throws InterruptedException {
        crypt.findViewById(R.id.BT_send_data).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment send = (DialogFragment) crypt.getSupportFragmentManager().findFragmentByTag("SendDataDialog");
        send.getDialog().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(screen, token.tap());
        // the label read opens the factor dialog; this label asks for nothing: its confirm pressed
        Labels.confirmFactors(null);
    }

    @Test
    public void textEncryptedUnderTheTokensKeyLabelDecryptsBack() throws InterruptedException {
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        ActivityController<? extends Activity> screen0 = StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), token.tap());
        NfcMainActivity main = (NfcMainActivity) screen0.get();

        // the add-key dialog's submit (DigitClickListener): fresh parts of 21, 11, 8, 8 bytes queued
        // as the pending write, then the tap writes the label (writeSymmetricEntry) and lists it
        HashMap<String, String> key = new HashMap<>();
        key.put("type", "SYMMETRIC_ENCRYPTION");
        key.put("label", "Shared key");
        key.put("key", AesUtils.encodeBase64(11, bytes(21, 1)));
        key.put("salt", AesUtils.encodeBase64(11, bytes(11, 2)));
        key.put("id", AesUtils.encodeBase64(11, bytes(8, 3)));
        key.put("blockChain", AesUtils.encodeBase64(11, bytes(8, 4)));
        main.currentState = OperationMode.WRITE_TASK;
        main.payloadRecord = new BlockchainEntry();
        main.pendingMap = key;
        main.showWaitingDialog();
        StartApp.tap(screen0, token.tap());
        CredentialStore labels = new CredentialStore(RuntimeEnvironment.getApplication(), 1);
        for (int i = 0; i < 300 && labels.getLabelsOfType("SYMMETRIC_ENCRYPTION", token.uid()).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        main.handleMenuOption(28); // menu case 27: EviCrypt
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> screen = StartApp.launch(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        EviCryptActivity crypt = (EviCryptActivity) screen.get();

        // choose the key: the token's only symmetric key label is taken
        crypt.findViewById(R.id.BT_parameter).performClick();
        StartApp.tap(screen, token.tap());
        for (int i = 0; i < 300 && crypt.keyData.name == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Shared key", crypt.keyData.name);

        String plain = "Le texte secret \u00e9 123";
        crypt.editText.setText(plain);
        run(crypt, screen, R.id.LL_encrypt, token);
        String cipher = await(crypt, text -> !text.equals(plain));
        assertTrue(cipher.startsWith("AAAAF")); // the header EviCrypt loads text by (type 21)

        run(crypt, screen, R.id.LL_decrypt, token);
        assertEquals(plain, await(crypt, text -> !text.equals(cipher)));
    }
}
