/*
 * Header that adds a sequence number and flags, serializing by taking the base header bytes and
 * overwriting three ints at offsets 16, 20 and 24.
 */
package unnamed;

public final class ExtendedHeaderBlock extends Header {

	public final int sequenceNumber;
	public final int flags;

	public ExtendedHeaderBlock(ExtendedHeaderBuilder block) {
		super(block);
		this.sequenceNumber = block.sequenceNumber;
		this.flags = block.flags;
	}

	@Override
	public byte[] toBytes() {
		byte[] blockBytes = super.toBytes();
		// Offset 16 is always written as zero, whatever the base header put there.
		ByteToNatCodec.putInt(0, blockBytes, 16);
		ByteToNatCodec.putInt(this.sequenceNumber, blockBytes, 20);
		ByteToNatCodec.putInt(this.flags, blockBytes, 24);
		return blockBytes;
	}
}
