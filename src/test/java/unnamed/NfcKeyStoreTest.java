package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.nfc.Tag;

import com.lorrobex.NFC.DataDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.StToken;
import start.StartApp;
import start.Tokens;

/** The token core (issue 9): labels written to the token and read back, and its locked areas. */
@RunWith(RobolectricTestRunner.class)
public class NfcKeyStoreTest {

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
    public void passLabelWrittenIsReadBackAndNotKeptInClear() {
        StToken token = Tokens.blank(1);
        StartApp.register(token);

        // write as BackgroundOperation case 9 does for a PASS label in slot 0
        NfcKeyStore writer = tapped(token);
        Map<String, String> pass = new HashMap<>();
        pass.put("label", "mail");
        pass.put("id", "alice");
        pass.put("password", "Tr0ub4dor&3");
        BlockchainEntry entry = new BlockchainEntry();
        assertTrue(writer.writeIdPassEntry(0, pass, entry));
        assertTrue(writer.incrementCounter(1));
        assertTrue(writer.writeShort(ThemeUtils.encode(entry), 0, false));

        // read on a later tap as ReadRunnable and PinEntryDialog do
        NfcKeyStore reader = tapped(token);
        BlockchainEntry header = reader.readItemHeader(0, true);
        byte[] data = reader.readRawBlocks(reader.getOffset(0), 64);
        Map<?, ?> label = reader.readEntry(data, header);
        assertEquals("PASS", label.get("type"));
        assertEquals("mail", label.get("label"));
        assertEquals("alice", label.get("id"));
        assertEquals("Tr0ub4dor&3", label.get("password"));
        assertEquals(1, reader.readStatus()[0]);

        String memory = new String(token.dump(RegionMapA.OFFSET_STARTID.address(), 64), StandardCharsets.ISO_8859_1);
        assertFalse(memory.contains("Tr0ub4dor&3"));
    }

    @Test
    public void passwordAreaStaysClosedUntilItsPasswordIsPresented() {
        StToken token = Tokens.blank(1);
        Tag tag = token.tap();
        DataDevice device = (DataDevice) RuntimeEnvironment.getApplication();
        device.tag = tag;
        assertTrue(DataDevice.parseTagData(device, AesUtils.readTagData(tag, device)));
        VicinityTagSession session = new VicinityTagSession(null, device, tag);
        byte[] address = NfcKeyStore.shortToBytes(RegionMapA.OFFSET_STARTID.address());
        int area = ChipLayout.addressOf(address);
        byte[] readProtected = {0x01, 0x15};

        assertArrayEquals(readProtected, AesUtils.readSingleBlock(tag, address, device));
        assertFalse(session.authenticate(area, Tokens.secret(2)));
        assertArrayEquals(readProtected, AesUtils.readSingleBlock(tag, address, device));

        assertTrue(session.authenticate(area, Tokens.secret(1)));
        assertEquals(0, AesUtils.readSingleBlock(tag, address, device)[0]);
    }
}
