package unnamed;

/**
 * One label record read from a token for copying: its type, its name, the decrypted 64-byte record
 * and the header read from the header table.
 */
public final class TagEntry {
    public final String type;
    public final String name;
    public final byte[] data;
    public BlockchainEntry header;

    public TagEntry(String type, String name, byte[] data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }
}
