/*
 * Header variant that copies three extra ints from the builder and, when serialised, writes them
 * into the base header's byte array at offsets 16, 20 and 24.
 */
package unnamed;

public final class ExtendedHeader extends Header {

    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;

    public ExtendedHeader(HeaderBuilder builder) {
        super(builder);

        // Initialize extended header values to the ones provided.
        firstValue = builder.firstValue;
        secondValue = builder.secondValue;
        thirdValue = builder.thirdValue;
    }

    @Override
    public final byte[] toBytes() {
        byte[] packetBytes = super.toBytes();

        // The array from super.toBytes must reach past offset 24 for these writes.
        ByteToNatCodec.putInt(firstValue, packetBytes, 16);

        ByteToNatCodec.putInt(secondValue, packetBytes, 20);
        ByteToNatCodec.putInt(thirdValue, packetBytes, 24);

        return packetBytes;
    }

}
