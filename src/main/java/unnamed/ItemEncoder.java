package unnamed;

/**
 * Builder that creates an API's client (EncryptedItem.encoder); each API supplies its own
 * subclass.
 */
public abstract class ItemEncoder {
}
