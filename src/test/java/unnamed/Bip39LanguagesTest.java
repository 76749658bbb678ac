package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/** BIP39 mnemonics and seeds of the wallet labels (issue 14), against the standard test vectors. */
public class Bip39LanguagesTest {

    private static final String ZERO_MNEMONIC = "abandon abandon abandon abandon abandon abandon"
            + " abandon abandon abandon abandon abandon about";

    @Test
    public void zeroEntropyGivesTheVectorWordsAndSeed() {
        String[] words = Bip39Languages.decodeWords("EN", new byte[16]);
        assertEquals(ZERO_MNEMONIC, String.join(" ", words));
        assertArrayEquals(new byte[16], Bip39Languages.toEntropy("EN", words));

        // The seed as the key generation derives it: PBKDF2-HMAC-SHA512, salt "mnemonic" + passphrase.
        KeyBundle bundle = new KeyBundle(new PasswordParams());
        bundle.password = ZERO_MNEMONIC.getBytes(StandardCharsets.UTF_8);
        bundle.salt = "mnemonicTREZOR".getBytes(StandardCharsets.UTF_8);
        bundle.iterations = 2048;
        assertEquals("c55257c360c07c72029aebc1b53c05ed0362ada38ead3e3e9efa3708e53495531f09a6987599d18264c1e1c92f2cf141630c7a3c4ab7c81b2f001698e7463b04",
                Hex.toHexString(bundle.deriveKey(512).data));
    }

    @Test
    public void wordsWithABadChecksumAreRefused() {
        String[] words = new String[12];
        Arrays.fill(words, "abandon");
        assertFalse(Bip39Languages.verify("EN", words));
    }
}
