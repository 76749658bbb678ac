package unnamed;

/**
 * The key an API's client is registered under; kind tells the keys apart.
 */
public final class ListenerHolder2 extends StoredKeyInfo {
    public final int kind;

    public ListenerHolder2(int kind) {
        this.kind = kind;
    }
}
