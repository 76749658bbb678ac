/*
 * Immutable holder tying a label to its stored key info and the encoder used for the item.
 */
package unnamed;

public final class EncryptedItem {

    public final String label;
    public final StoredKeyInfo keyInfo;
    public final ItemEncoder encoder;

    public EncryptedItem(String label, StoredKeyInfo keyInfo, ItemEncoder encoder) {
        this.label = label;
        this.keyInfo = keyInfo;
        this.encoder = encoder;
    }
}
