package unnamed;

/**
 * The 2-byte header kept for each label slot in the STARTACCESSLABEL table.
 *
 * Byte 0: bit 7 slot in use, bit 6 location form, bit 5 text factor, bit 4 data factor, bit 3
 * aux factor, bits 2..0 type tag.
 * Byte 1, location form: bit 7 coordinates, bit 6 extra location data, bits 4..0 precision in
 * kilometres (0..31). Otherwise: bits 0..5 the geolocation 1..3 and BSSID 1..3 checks.
 * An all-zero header is a free slot.
 */
public final class HeaderCodec {

    private HeaderCodec() {
    }

    public static byte[] encode(BlockchainEntry entry) {
        // A header is only encoded for a slot being written, so the in-use bit is always set.
        int first = 0x80 | (entry.hasLocation ? 0x40 : 0) | (entry.hasText ? 0x20 : 0)
                | (entry.hasData ? 0x10 : 0) | (entry.hasAux ? 0x08 : 0) | (entry.typeBit & 0x07);
        int second;
        if (entry.hasLocation) {
            second = (entry.hasCoordinates ? 0x80 : 0) | (entry.hasExtra ? 0x40 : 0)
                    | (Math.max(0, Math.min(31, entry.precision / 1000)));
        } else {
            second = (entry.hasLocation1 ? 0x01 : 0) | (entry.hasLocation2 ? 0x02 : 0) | (entry.hasLocation3 ? 0x04 : 0)
                    | (entry.hasLocation4 ? 0x08 : 0) | (entry.hasLocation5 ? 0x10 : 0) | (entry.hasLocation6 ? 0x20 : 0);
        }
        return new byte[]{(byte) first, (byte) second};
    }

    public static BlockchainEntry decode(byte[] header) {
        int first = header[0] & 255;
        int second = header[1] & 255;
        byte typeBit = (byte) (first & 0x07);
        boolean active = (first & 0x80) != 0;
        boolean hasText = (first & 0x20) != 0;
        boolean hasData = (first & 0x10) != 0;
        boolean hasAux = (first & 0x08) != 0;
        if ((first & 0x40) != 0) {
            return new BlockchainEntry(typeBit, active, (second & 0x80) != 0, (second & 0x40) != 0, hasText, hasData,
                    hasAux, (second & 0x1F) * 1000);
        }
        return new BlockchainEntry(typeBit, active, (second & 0x01) != 0, (second & 0x02) != 0, (second & 0x04) != 0,
                (second & 0x08) != 0, (second & 0x10) != 0, (second & 0x20) != 0, hasText, hasData, hasAux);
    }
}
