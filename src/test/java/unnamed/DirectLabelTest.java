package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;

/** A label received "direct": its record already built and protected by the sender (job B18). */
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
}
