package unnamed;

/**
 * Key under which an API's client is registered (EncryptedItem.keyInfo). Keys are compared by
 * identity, so each API holds its own instance.
 */
public class StoredKeyInfo {
}
