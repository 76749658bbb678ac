package unnamed;

/**
 * Hash spreading for open-addressed tables (Guava's Hashing.smear).
 */
public final class HashUtils {

    /**
     * Mixes the bits of a hash code so that codes differing only in high bits land in different
     * slots of a power-of-two table.
     */
    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
