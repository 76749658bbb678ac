package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;

/**
 * A shared key label loaded from a QR code and a shared login from a QR code image (type 25),
 * then a QR request naming the key label by the digest of its id (type 6).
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
     * A shared AES key label, its name full of the map's quoting characters, is scanned in
     * "Load a label": the add dialog opens with the name, and saved at a tap it is listed.
     * A type 6 package names it by the digest of its id and carries a note sealed under it;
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

    /**
     * The phone's picture store as Android has it: MediaStore's getBitmap decodes the picture at
     * the address (Robolectric's own gives a blank picture).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PictureStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The load dialog's picture (shown after its image switch) pressed; the picker answers with the image saved as a PNG file. */
    private static void pick(NfcMainActivity main, Bitmap image) throws Exception {
        File file = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.loadLabelDialog.fileImageView.performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * "Load a label" switched to a picture: a picture with no QR code gives its message; the
     * QR code of a login package, drawn as the app draws a shared label, opens the login dialog
     * filled, and saved at a tap the login reads back from the list.
     */
    @Test
    @Config(shadows = PictureStore.class)
    public void loginPackagePickedAsAnImageLoads() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        NfcMainActivity main = (NfcMainActivity) screen.get();
        HashMap<String, String> login = new HashMap<>();
        login.put("type", "PASS");
        login.put("label", "Mail");
        login.put("id", "alice");
        login.put("password", "Tr0ub4dor&3");
        Bitmap qr = NetUtils.encodeBitmap(ByteUtil.toText(DialogUtils.concat(DialogUtils.intToBytes(25), MapCodec.encodeMap(login))),
                512, 512, Color.WHITE, BarcodeFormat.QR_CODE);

        Labels.menuRow(screen, R.id.IV_arrow_label, R.string.load_label);
        main.loadLabelDialog.switchInputImage.performClick();
        ShadowLooper.idleMainLooper();
        pick(main, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        assertEquals(main.getString(R.string.toast_choose_QR_code), ((MessageDialog) ShadowToast.getLatestToast()).text);
        pick(main, qr);
        LoginDialogFragment add = Labels.fragment(main, "AddSymmetricEncryption");
        assertEquals("Mail", add.labelEdit.getText().toString());
        assertEquals("alice", add.loginEdit.getText().toString());
        assertEquals("Tr0ub4dor&3", add.passEdit.getText().toString());
        add.confirmButton.performClick();
        Labels.write(screen, token, "Mail");
        List<String> read = Labels.readBack(Labels.list(screen, token, 1), token, null);
        assertTrue(read.toString(), read.contains("alice") && read.contains("Tr0ub4dor&3"));
    }
}
