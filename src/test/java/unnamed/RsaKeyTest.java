package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import android.app.Activity;
import android.util.Base64;
import android.view.View;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;

/** The token's RSA key pair and a package encrypted to it. */
@RunWith(RobolectricTestRunner.class)
public class RsaKeyTest {

    /**
     * From the options menu's RSA row: a new pair is confirmed, generated, written at the tap,
     * then its public key read at the next tap and shown as QR. Returns the QR text.
     */
    private static String createKeyPair(ActivityController<? extends Activity> screen, StToken token) throws InterruptedException {
        NfcMainActivity main = (NfcMainActivity) screen.get();
        Labels.menuRow(screen, R.id.IV_arrow_option, R.string.menu_rsa_key);
        AsymmetricKeyDialogFragment dialog = main.keyDetailFragment;
        dialog.saveFidelityCardButton.performClick();
        dialog.yesButton.performClick();
        until(() -> main.currentState == OperationMode.WRITE_RSA);
        StartApp.tap(screen, token.tap());
        until(() -> main.currentState == OperationMode.NONE && main.getSupportFragmentManager().findFragmentByTag("displayProgressDialog") == null);
        dialog.shareEncryptionButton.performClick();
        StartApp.tap(screen, token.tap());
        until(() -> dialog.encodedKey != null);
        assertEquals(View.VISIBLE, dialog.barcodeView.getVisibility());
        return dialog.encodedKey;
    }

    /**
     * The shown public key is the modulus stored on the token with exponent 65537, the
     * private exponent stored beside it undoes it, and the pair takes 1024 bytes of the token's
     * dynamic space.
     */
    @Test
    public void keyPairIsWrittenOnTheTokenAndItsPublicKeyShown() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        byte[] shown = Base64.decode(createKeyPair(screen, token), 11);

        NfcKeyStore store = Labels.keyStore(token);
        KeyBundle stored = store.readSecureBlob();
        assertArrayEquals(DialogUtils.concat(DialogUtils.intToBytes(2), (byte[]) stored.keyData, BigInteger.valueOf(65537).toByteArray()), shown);
        BigInteger modulus = new BigInteger(1, (byte[]) stored.keyData);
        BigInteger message = BigInteger.valueOf(424242);
        assertEquals(message, message.modPow(BigInteger.valueOf(65537), modulus).modPow(new BigInteger(1, (byte[]) stored.transientKey), modulus));
        assertEquals(1024, store.readDynamicSpace());
    }

    /**
     * A note sent to the token's public key (a type 7 package, as another phone's label share
     * builds it) is scanned in "Load a label"; the tap reads the private key and the add-note
     * dialog opens with the note.
     */
    @Test
    public void packageEncryptedToTheTokenOpensTheAddDialog() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        NfcMainActivity main = (NfcMainActivity) screen.get();
        byte[] key = Base64.decode(createKeyPair(screen, token), 11);

        HashMap<String, String> note = new HashMap<>();
        note.put("type", "NOTE");
        note.put("label", "Door code");
        note.put("data", "4711, then #");
        ProxyHandler sender = new ProxyHandler(RandomConfig.create(Arrays.copyOfRange(key, 4, 517), Arrays.copyOfRange(key, 517, key.length)));
        byte[] packet = DialogUtils.concat(DialogUtils.intToBytes(7),
                sender.rsaEncrypt(DialogUtils.concat(DialogUtils.intToBytes(0), MapCodec.encodeMap(note))));

        Labels.loadLabel(screen, packet);
        assertEquals(OperationMode.READ_PRIVATE_RSA, main.currentState);
        StartApp.tap(screen, token.tap());

        EditNoteDialogFragment added = Labels.fragment(main, "showAddNote");
        assertTrue(added != null);
        assertEquals("Door code", added.labelInput.getText().toString());
        assertEquals("4711, then #", added.dataInput.getText().toString());
    }
}
