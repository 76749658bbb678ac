package unnamed;

import java.util.List;

/**
 * Holds the English BIP39 word list once it has been read from "en-mnemonic-word-list.txt".
 */
public final class AesAdapter {

    public static List<String> wordList;
}
