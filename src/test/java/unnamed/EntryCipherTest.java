package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.nfc.Tag;

import com.lorrobex.NFC.DataDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StToken;
import start.StartApp;
import start.Tokens;

/** The "direct" label record (B18): built on the phone, written as it is, read as any label. */
@RunWith(RobolectricTestRunner.class)
public class EntryCipherTest {

    /** The key store of a tapped token as NfcMainActivity builds it, connected as the tasks do. */
    private static NfcKeyStore tapped(StToken token) {
        Tag tag = token.tap();
        DataDevice device = (DataDevice) RuntimeEnvironment.getApplication();
        device.tag = tag;
        assertTrue(DataDevice.parseTagData(device, AesUtils.readTagData(tag, device)));
        NfcKeyStore store = new NfcKeyStore(device, new CredentialStore(RuntimeEnvironment.getApplication(), 3));
        store.setConnected(true);
        return store;
    }

    @Test
    public void directNoteRecordWrittenAsItIsIsReadBackAsTheLabel() {
        StToken token = Tokens.blank(1);
        StartApp.register(token);

        // built as DigitClickListener does for a NOTE under a unique password, written as
        // BackgroundOperation case 28 does
        BlockchainEntry protections = new BlockchainEntry(false, false, false, false, false, false, "open sesame", null, null);
        byte[] record = EntryCipher.encryptEntry((byte) 11, "wifi", "hunter2 at home".getBytes(), protections);
        assertEquals(64, record.length);
        NfcKeyStore writer = tapped(token);
        assertTrue(writer.writeEncrypted(record, 2, true));
        writer.writeShort(ThemeUtils.encode(protections), 2, false);
        assertTrue(writer.incrementCounter(1));

        NfcKeyStore reader = tapped(token);
        BlockchainEntry header = reader.readItemHeader(2, true);
        header.text = "open sesame"; // typed into PinEntryDialog
        Map<?, ?> label = reader.readEntry(reader.readRawBlocks(reader.getOffset(2), 64), header);
        assertEquals("NOTE", label.get("type"));
        assertEquals("wifi", label.get("label"));
        assertEquals("hunter2 at home", label.get("data"));
        assertEquals(1, reader.readStatus()[0]);
    }
}
