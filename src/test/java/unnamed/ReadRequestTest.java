package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import javax.crypto.Cipher;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;

/**
 * A shared key label loaded from a QR code (type 25, job B20), then a QR request naming it by the
 * digest of its id (type 6, job B26).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadRequestTest {

    private static byte[] bytes(int length, int seed) {
        byte[] value = new byte[length];
        for (int i = 0; i < length; i++) value[i] = (byte) (seed + 37 * i);
        return value;
    }

    /** What the sender's cipher makes of plain under the key label's key, the salt and iv given. */
    private static byte[] seal(byte[] key, byte[] salt, byte[] iv, byte[] plain) throws Exception {
        CryptoCipher cipher = new CryptoCipher();
        cipher.init(key, salt, iv);
        CipherConfig config = cipher.helper.params;
        Cipher aes = Cipher.getInstance(config.transformation, "BC");
        aes.init(Cipher.ENCRYPT_MODE, cipher.helper.deriveKey(cipher.helper.hashKey(config.password)), config.paramSpec);
        return aes.doFinal(plain);
    }

    /**
     * B20: a shared AES key label, its name full of the map's quoting characters, is scanned in
     * "Load a label": the add dialog opens with the name, and saved at a tap it is listed.
     * B26: a type 6 package names it by the digest of its id and carries a note sealed under it;
     * scanned in "Load a label", it waits for the token, the tap reads the key label (its factor
     * dialog confirmed) and the add-note dialog opens with the note.
     */
    @Test
    public void requestNamingAKeyLabelIsAnsweredWithItsNote() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        NfcMainActivity main = (NfcMainActivity) screen.get();
        byte[] key = bytes(21, 1), salt = bytes(11, 2), id = bytes(8, 3), chain = bytes(8, 4);
        HashMap<String, String> shared = new HashMap<>();
        shared.put("type", "SYMMETRIC_ENCRYPTION");
        shared.put("label", "K \"A\":{1,\\}\u00e9");
        shared.put("key", AesUtils.encodeBase64(11, key));
        shared.put("salt", AesUtils.encodeBase64(11, salt));
        shared.put("id", AesUtils.encodeBase64(11, id));
        shared.put("blockChain", AesUtils.encodeBase64(11, chain));
        Labels.loadLabel(screen, DialogUtils.concat(DialogUtils.intToBytes(25), MapCodec.encodeMap(shared)));
        SymmetricFragment add = Labels.fragment(main, "AddSymmetricEncryption");
        assertEquals(shared.get("label"), add.labelInput.getText().toString());
        add.confirmButton.performClick();
        StartApp.tap(screen, token.tap());
        assertTrue(Labels.stored(token, shared.get("label")));

        // the older package: id, salt part, masked iv, sealed header (type 19, label), masked body
        byte[] part1 = bytes(16, 5), iv = bytes(16, 6);
        byte[] header = seal(key, part1, iv, DialogUtils.concat(DialogUtils.intToBytes(19), "Alarm code 2".getBytes(), new byte[1]));
        byte[] body = seal(key, NetUtils.xorBytes(salt, part1), iv, "1234 then OFF".getBytes());
        DialogFactory.maskBytes(body, chain);
        byte[] maskedIv = iv.clone();
        maskedIv[chain[0] & 15] ^= chain[1];
        Labels.loadLabel(screen, DialogUtils.concat(DialogUtils.intToBytes(6), CredentialStore.sha1(id), part1, maskedIv, header, body));
        assertEquals(OperationMode.READ, main.currentState);
        assertNotEquals(main.getString(R.string.toast_wrong_data_package), ((MessageDialog) ShadowToast.getLatestToast()).text);
        StartApp.tap(screen, token.tap());
        Labels.confirmFactors(null);

        EditNoteDialogFragment note = Labels.fragment(main, "showAddNote");
        assertEquals("Alarm code 2", note.labelInput.getText().toString());
        assertEquals("1234 then OFF", note.dataInput.getText().toString());
    }
}
