package unnamed;

/**
 * Memory layout of a connected token, picked by the layout byte (block 8, byte 2): variant 0 uses
 * RegionMapA, any other value RegionMapB. Values 1 and 3 mark tokens that carry a signature key
 * (EviProSIGN).
 */
public final class ChipLayout {

    /** Last block of password area 0 (identity and settings). */
    public static final int AREA0_END = 63;
    /** Last block of password area 1 (label headers, records and key blob). */
    public static final int AREA1_END = 2015;

    public final int variant;
    /** Layout flags beside the variant; 0 for a layout read from block 8. */
    public final int flags;

    public ChipLayout(int variant, int flags) {
        this.variant = variant;
        this.flags = flags;
    }

    /**
     * Password area (0, 1 or 2) that holds the block whose 2-byte big-endian number is given.
     * Area n is opened by presenting password n + 1 (VicinityTagSession.authenticate).
     */
    public static int addressOf(byte[] blockAddress) {
        int address = ((blockAddress[0] & 255) << 8) | (blockAddress[1] & 255);
        if (address <= AREA0_END) {
            return 0;
        }
        return address <= AREA1_END ? 1 : 2;
    }

    /** Byte 0: number of labels in use. */
    public final MemoryRegion statusRegion() {
        return (this.variant == 0 ? RegionMapA.STATUS : RegionMapB.STATUS);
    }

    /** The 4-byte encoded PIN list. */
    public final MemoryRegion tableRegion() {
        return (this.variant == 0 ? RegionMapA.PINTABLE : RegionMapB.PINTABLE);
    }
}
