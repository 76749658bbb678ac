package unnamed;

/**
 * A field of the token's user memory: the block (4 bytes each) it starts in, the byte offset
 * inside that block and its length in bytes. Regions of 4 bytes or more start on a block
 * boundary; shorter ones may sit at an offset inside one block.
 */
public interface MemoryRegion {

    /** First block of the region. */
    int address();

    /** Byte offset of the region inside its first block. */
    int start();

    /** Length in bytes. */
    int length();

    /** Byte offset just past the region, counted from the start of its first block. */
    default int end() {
        return start() + length();
    }

    /** Number of blocks the region touches. */
    default int blockCount() {
        return (end() + 3) / 4;
    }
}
