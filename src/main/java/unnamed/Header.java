/*
 * Serializes an address to 32 bytes. The constructor copies the four common values from a
 * HeaderBuilder, and toBytes lays them out as 32-bit words through ByteToNatCodec.putInt.
 */
package unnamed;

/**
 * A 32-byte address: layer, tree, type and key-and-mask; bytes 16 to 27 belong to the subclass.
 */
public abstract class Header {
    public final int layerAddress;
    public final long treeAddress;
    public final int type;
    public final int keyAndMask;

    public Header(HeaderBuilder builder) {
        this.layerAddress = builder.layerAddress;
        this.treeAddress = builder.treeAddress;
        this.type = builder.type;
        this.keyAndMask = builder.keyAndMask;
    }

    public byte[] toBytes() {
        // The new array starts zeroed, so bytes 16 to 27 stay zero here.
        byte[] bytes = new byte[32];
        ByteToNatCodec.putInt(layerAddress, bytes, 0);
        // The 64-bit tree address fills two words, high half at offset 4 and low half at 8. For
        // example, 0x100000002 gives 1 and 2.
        ByteToNatCodec.putInt((int) (treeAddress >>> 32), bytes, 4);
        ByteToNatCodec.putInt((int) treeAddress, bytes, 8);
        ByteToNatCodec.putInt(type, bytes, 12);
        ByteToNatCodec.putInt(keyAndMask, bytes, 28);
        return bytes;
    }
}
