/*
 * Record with final fields for a pairing key's uid, key bytes, type, flags, segment count and
 * optional extra data, with a hex helper and a summary string.
 */
package unnamed;

import java.util.Arrays;

public final class PairingKey {

    public final byte[] uid;
    public final byte[] key;

    public final int ptype;
    public final int flags;
    public final int isSplit;
    public final int nbSegment;

    public final byte[] extra;
    public final int extraCount;

    public final int extraI;
    public final int extraJ;
    public final int extraK;

    /**
     * The short form sets isSplit to 0, extra to null and the count and indices to 0.
     */
    public PairingKey(byte[] uid, byte[] key, int ptype, int flags, int nbSegment){
        this.uid=uid;
        this.key=key;
        this.ptype=ptype;
        this.flags=flags;
        this.isSplit=0;
        this.nbSegment=nbSegment;
        this.extra=null;
        this.extraCount=0;
        this.extraI=0;
        this.extraJ=0;
        this.extraK=0;
    }

    public PairingKey(byte[] uid, byte[] key, int ptype, int flags, boolean isSplit, int nbSegment, byte[] extra, int extraCount, int extraI, int extraJ, int extraK){
        this.uid=uid;
        this.key=key;
        this.ptype=ptype;
        this.flags=flags;
        // The flag is stored as 1 or 0.
        this.isSplit=(isSplit?1:0);
        this.nbSegment=nbSegment;
        this.extra=extra;
        this.extraCount=extraCount;
        this.extraI=extraI;
        this.extraJ=extraJ;
        this.extraK=extraK;
    }

    /**
     * Throws NfcException for null; otherwise appends two lowercase hex digits per byte, treating
     * bytes as unsigned, e.g. {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String toHexString(byte[] bytes) throws NfcException {
        if (bytes == null) {
            throw new NfcException();
        }
        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            ret.append(String.format("%02x", aByte));
        }
        return ret.toString();
    }

    @Override
    public final String toString() {
        // The uid prints as decimal byte values and the key as hex; flags and extras are left out,
        // and a null key makes toHexString throw, so the result is an empty string.
        try {
            return "PairingKey{" +
                    "uid='" + Arrays.toString(uid) + '\'' +
                    ", key=" + toHexString(key) +
                    ", ptype=" + ptype +
                    ", isSplit=" + isSplit +
                    ", nbSegment=" + nbSegment +
                    '}';
        } catch (NfcException e) {
            return "";
        }
    }
}
