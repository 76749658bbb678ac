package unnamed;

/**
 * The loaded emoji metadata: the flatbuffer table read from the font and the trie of its emoji
 * sequences that the matcher walks.
 */
public final class EmojiMetadataRepo {
    public final EmojiMetadataList metadata;
    public final TrieNode root;

    public EmojiMetadataRepo(EmojiMetadataList metadata, TrieNode root) {
        this.metadata = metadata;
        this.root = root;
    }
}
