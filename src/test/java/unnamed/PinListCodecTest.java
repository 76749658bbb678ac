package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The PIN list stored on the token, digits nibble-chained and XORed with the secret (issue 11). */
public class PinListCodecTest {

    @Test
    public void pinDecodesWithItsSecretOnly() {
        byte[] secret = new byte[32], other = new byte[32];
        for (int i = 0; i < 32; i++) {
            secret[i] = (byte) (i * 37 + 11);
            other[i] = (byte) (i * 53 + 5);
        }
        ArrayList<Integer> pin = new ArrayList<>(Arrays.asList(1, 9, 0, 4));

        byte[] stored = NetUtils.encodeList(pin, secret);

        assertEquals(4, stored.length);
        assertEquals(pin, NetUtils.decodeList(stored, secret));
        assertNotEquals(pin, NetUtils.decodeList(stored, other));
    }
}
