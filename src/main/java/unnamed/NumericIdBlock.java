package unnamed;

/**
 * A label record as read from a token slot, kept whole: its type
 * name, its label and the 64 decrypted bytes, with the slot's header once it is read. Used to copy
 * labels from one token to another.
 */
public final class NumericIdBlock {

    public final String type;
    public final String name;
    public final byte[] data;
    public BlockchainEntry header;

    public NumericIdBlock(String type, String name, byte[] data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }
}
