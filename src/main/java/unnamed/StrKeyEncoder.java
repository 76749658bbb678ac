package unnamed;

import com.google.common.io.BaseEncoding;

/**
 * Stellar "StrKey" text form of a key: Base32 of version byte ‖ data ‖ CRC16-XModem (little
 * endian). The version is given by index: 0 account id (G…), 1 muxed account (M…), 2 secret seed
 * (S…), 3 pre-authorised transaction (T…), 4 SHA-256 hash (X…).
 */
public final class StrKeyEncoder {
    private static final byte[] VERSION_BYTES = {
            (byte) (6 << 3), (byte) (12 << 3), (byte) (18 << 3), (byte) (19 << 3), (byte) (23 << 3)};

    private StrKeyEncoder() {
    }

    public static char[] encode(int version, byte[] data) {
        final byte[] payload = new byte[data.length + 3];
        payload[0] = VERSION_BYTES[version];
        System.arraycopy(data, 0, payload, 1, data.length);
        final int crc = crc16(payload, data.length + 1);
        payload[data.length + 1] = (byte) crc;
        payload[data.length + 2] = (byte) (crc >>> 8);
        return BaseEncoding.base32().omitPadding().encode(payload).toCharArray();
    }

    /** CRC16-XModem (polynomial 0x1021, initial value 0) of the first length bytes. */
    private static int crc16(byte[] bytes, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xffff;
        }
        return crc;
    }
}
