package unnamed;

/**
 * LMS tree parameter sets of RFC 8554 with SHA-256 and 32-byte nodes (island copy of
 * BouncyCastle's LMSigParameters): type is the code written in a key or signature, chunkCount
 * the tree height, which is also the number of 32-byte path nodes in a signature.
 */
public final class KeyAlgorithm {
    public static final KeyAlgorithm FIRST = new KeyAlgorithm(5, 5);
    public static final KeyAlgorithm SECOND = new KeyAlgorithm(6, 10);
    public static final KeyAlgorithm THIRD = new KeyAlgorithm(7, 15);
    public static final KeyAlgorithm FOURTH = new KeyAlgorithm(8, 20);
    public static final KeyAlgorithm FIFTH = new KeyAlgorithm(9, 25);

    /**
     * The parameter sets by type code; declared after the constants, which it reads.
     */
    public static final EnumKeyMap BY_TYPE = new EnumKeyMap(1);

    public final int type;
    public final int chunkCount;

    public KeyAlgorithm(int type, int chunkCount) {
        this.type = type;
        this.chunkCount = chunkCount;
    }
}
