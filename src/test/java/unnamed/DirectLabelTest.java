package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.freemindtronic.EviPro.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;

/** A label received "direct": its record already built and protected by the sender. */
@RunWith(RobolectricTestRunner.class)
public class DirectLabelTest {

    /**
     * A protected share (a DIRECT map: the password-protected note record and its header, as the
     * label list's protected share builds it) scanned in "Load a label" waits for the token; the
     * tap writes the record in slot 0 with the sender's header and lists it as a NOTE, which
     * reads back from the label list with the sender's password.
     */
    @Test
    public void directLabelIsWrittenWithTheHeaderItCameWith() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);
        NfcMainActivity main = (NfcMainActivity) screen.get();

        BlockchainEntry protection = new BlockchainEntry("s3cret", null, null, null, 0, null);
        HashMap<String, String> direct = new HashMap<>();
        direct.put("type", "DIRECT");
        direct.put("label", "Safe");
        direct.put("encryption", AesUtils.encodeBase64(11, HeaderCodec.encode(protection)));
        direct.put("data", AesUtils.encodeBase64(11, EntryCipher.encryptEntry((byte) 11, "Safe", "4711".getBytes(), protection)));
        byte[] packet = DialogUtils.concat(DialogUtils.intToBytes(25), MapCodec.encodeMap(direct));

        Labels.loadLabel(screen, packet);
        assertEquals(OperationMode.WRITE_FAST, main.currentState);
        StartApp.tap(screen, token.tap());
        Labels.stored(token, "Safe");
        CredentialStore store = new CredentialStore(RuntimeEnvironment.getApplication(), 1);

        ArrayList<Label> labels = store.getLabelsOfPid(token.uid());
        assertEquals(1, labels.size());
        assertEquals("NOTE", labels.get(0).type);
        assertEquals(0, labels.get(0).pos);
        assertEquals(OperationMode.NONE, main.currentState);
        assertTrue(Labels.readBack(Labels.list(screen, token, 1), token, "s3cret").contains("4711"));
    }

    /**
     * The only label of the token read from its list, its record dialog (tag) shared protected by
     * the password sh4re: the share's QR code, as another phone's camera reads it, is loaded on the
     * main screen of token 2, whose tap writes it; returns what it reads back with the password.
     */
    private static List<String> sharedToAnotherToken(ActivityController<? extends Activity> main, StToken token, String label, String tag) throws Exception {
        ActivityController<? extends Activity> list = Labels.list(main, token, 1);
        Labels.readBack(list, token, null);
        Labels.shownDialog(list, tag).findViewById(R.id.BT_share_blockchain).performClick();
        ShadowLooper.idleMainLooper();
        // the protected share's dialog: a scrolled column of the locks, then its cancel and share buttons
        ViewGroup locks = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        locks.getChildAt(0).performClick(); // the password lock
        ViewGroup password = (ViewGroup) locks.getChildAt(1);
        ((EditText) password.getChildAt(0)).setText("sh4re");
        ((EditText) password.getChildAt(1)).setText("sh4re");
        ((ViewGroup) locks.getChildAt(locks.getChildCount() - 1)).getChildAt(1).performClick(); // share
        ShadowLooper.idleMainLooper();
        Bitmap qr = ((BitmapDrawable) ((ImageView) Labels.shownDialog(list, "ShowLabelSimpleDialog").findViewById(R.id.IV_encrypted_key)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String seen = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();

        StToken other = Tokens.blank(2);
        ActivityController<? extends Activity> otherMain = Labels.mainScreen(other);
        Labels.loadLabel(otherMain, seen.getBytes(StandardCharsets.ISO_8859_1));
        Labels.write(otherMain, other, label);
        return Labels.readBack(Labels.list(otherMain, other, 1), other, "sh4re");
    }

    /** A login shared protected by a password reads back with its login and password in their own fields. */
    @Test
    public void protectedLoginReadsBackInItsFields() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Shared", "dave", "pr0tected!");
        List<String> read = sharedToAnotherToken(main, token, "Shared", "readNumericIdDialog");
        assertTrue(read.toString(), read.contains("dave") && read.contains("pr0tected!"));
    }

    /** A card shared protected by a password reads back with its number, expiry and code. */
    @Test
    public void protectedCardReadsBackWithNumberExpiryAndCode() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addCard(main);
        Labels.write(main, token, "Visa");
        List<String> read = sharedToAnotherToken(main, token, "Visa", "CreditCardDisplayDialog");
        assertTrue(read.toString(), read.contains("4111111111111111") && read.contains("1230") && read.contains("123"));
    }
}
