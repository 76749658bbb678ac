package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import start.Tokens;

/** The credential database (issue 10): the paired tokens and their secrets. */
@RunWith(RobolectricTestRunner.class)
public class CredentialStoreTest {

    @Test
    public void pairedTokenSecretComesBackAndIsStoredEncrypted() {
        byte[] uid = {1, 0x11, 0x22, 0x33, 0x44, 0x4C, 0x02, (byte) 0xE0};
        byte[] other = {2, 0x11, 0x22, 0x33, 0x44, 0x4C, 0x02, (byte) 0xE0};
        CredentialStore store = new CredentialStore(RuntimeEnvironment.getApplication(), 3);
        // as PolicyClickListener registers a token
        store.insertKey(new PairingKey(uid, Tokens.secret(1), 1, 1, 0));

        assertTrue(store.exists(uid));
        assertArrayEquals(Tokens.secret(1), store.getKey(uid).key);
        String row = new String(store.getKeyData(uid), StandardCharsets.ISO_8859_1);
        assertFalse(row.contains(new String(Tokens.secret(1), StandardCharsets.ISO_8859_1)));

        assertFalse(store.exists(other));
        assertNull(store.getKey(other));
    }
}
