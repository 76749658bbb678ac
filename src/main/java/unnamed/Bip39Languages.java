package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;

/**
 * The BIP39 languages the seed screens offer (saved under the preference "bip39_lan") and their
 * word lists, read from "&lt;code&gt;-mnemonic-word-list.txt" on the class path. The mnemonic
 * rules themselves are bitcoinj's {@link MnemonicCode}.
 */
public final class Bip39Languages {

    /** Language codes, in spinner order: one for each word list the app carries. */
    public static final String[] LANGUAGES = {"EN"};

    private static final Map<String, MnemonicCode> CODES = new HashMap<>();

    private Bip39Languages() {
    }

    /** Position of a language code in {@link #LANGUAGES}; an unknown code gives 0 (English). */
    public static int indexOf(String language) {
        int index = Arrays.asList(LANGUAGES).indexOf(language);
        return index < 0 ? 0 : index;
    }

    /** The mnemonic code of a language (read once); an unknown code gives English. */
    public static synchronized MnemonicCode code(String language) {
        String lang = LANGUAGES[indexOf(language)];
        MnemonicCode code = CODES.get(lang);
        if (code == null) {
            String name = lang.toLowerCase(Locale.US) + "-mnemonic-word-list.txt";
            try (InputStream in = Bip39Languages.class.getClassLoader().getResourceAsStream(name)) {
                if (in == null) {
                    throw new IllegalStateException("Missing word list " + name);
                }
                code = new MnemonicCode(in, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            CODES.put(lang, code);
        }
        return code;
    }

    /** The 2048 words of a language. */
    public static List<String> wordList(String language) {
        return code(language).getWordList();
    }

    /**
     * The words of the BIP39 mnemonic of entropy (16 to 32 bytes, a multiple of 4), in the given
     * language. Other lengths throw IllegalArgumentException.
     */
    public static String[] decodeWords(String language, byte[] entropy) {
        try {
            return code(language).toMnemonic(entropy).toArray(new String[0]);
        } catch (MnemonicException.MnemonicLengthException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** True when the words form a valid mnemonic (known words, length and checksum). */
    public static boolean verify(String language, String[] words) {
        try {
            code(language).check(Arrays.asList(words));
            return true;
        } catch (MnemonicException e) {
            return false;
        }
    }

    /** The entropy bytes of a valid mnemonic; an invalid one throws IllegalArgumentException. */
    public static byte[] toEntropy(String language, String[] words) {
        try {
            return code(language).toEntropy(Arrays.asList(words));
        } catch (MnemonicException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
