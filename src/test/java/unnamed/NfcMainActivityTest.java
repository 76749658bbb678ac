package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's form of a tapped UID (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class NfcMainActivityTest {

    /** The hex form of a UID that the pending write compares (tagUidHex): "0x", two lowercase digits a byte. */
    @Test
    public void bytesToHexGivesTheUidFormTheWriteChecks() {
        assertEquals("0x0aff7f80", NfcMainActivity.bytesToHex(new byte[]{0x0A, (byte) 0xFF, 0x7F, (byte) 0x80}));
        assertNull(NfcMainActivity.bytesToHex(new byte[0]));
    }
}
