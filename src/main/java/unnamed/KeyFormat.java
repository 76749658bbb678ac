package unnamed;

/**
 * LM-OTS parameter sets of RFC 8554 with SHA-256, Winternitz width 1, 2, 4 and 8 (island copy of
 * BouncyCastle's LMOtsParameters); type is the code written in a key or signature.
 */
public final class KeyFormat {
    public static final KeyFormat FIRST = new KeyFormat(1);
    public static final KeyFormat SECOND = new KeyFormat(2);
    public static final KeyFormat THIRD = new KeyFormat(3);
    public static final KeyFormat FOURTH = new KeyFormat(4);

    public final int type;

    public KeyFormat(int type) {
        this.type = type;
    }
}
