/*
 * Wraps a named byte array as a payload entry, storing it through ByteToNatCodec.copy.
 */
package unnamed;

public final class BytesPayload extends PayloadEntry {
    public final byte[] payload;

    public BytesPayload(String name, byte[] payload) {
        super(name, 1, true);
        this.payload = ByteToNatCodec.copy(payload);
    }
}
