package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stellar key text ("StrKey"): a version byte, the 32-byte payload and a CRC16-XModem checksum
 * (little-endian), Base32-encoded without padding. Kind 1 is a public account id (text starting
 * with 'G'), kind 2 a secret seed (text starting with 'S'); a CRYPTO label of coin 13 keeps the
 * seed bytes.
 */
public final class ByteCodec {

    /** Version bytes of an account id (6 << 3) and of a secret seed (18 << 3). */
    public static final int VERSION_ACCOUNT_ID = 6 << 3;
    public static final int VERSION_SEED = 18 << 3;

    private static final char[] BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();

    private ByteCodec() {
    }

    /** Encodes data as an account id (kind 1) or a secret seed (any other kind). */
    public static char[] encode(int kind, byte[] data) {
        int version = kind == 1 ? VERSION_ACCOUNT_ID : VERSION_SEED;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(version);
        out.write(data, 0, data.length);
        byte[] payload = out.toByteArray();
        int crc = crc16(payload);
        out.write(crc & 0xff);
        out.write((crc >>> 8) & 0xff);
        return base32(out.toByteArray());
    }

    /** Decodes a secret seed text to its 32 bytes; anything else throws IllegalArgumentException. */
    public static byte[] toBytes(char[] seed) {
        return decode(VERSION_SEED, new String(seed));
    }

    /**
     * Decodes a key text of the given version byte (or of any version when version is -1) and
     * checks its checksum.
     */
    public static byte[] decode(int version, String text) {
        byte[] raw = AppInfo2.decodeBase32(text);
        if (raw.length < 3) {
            throw new IllegalArgumentException("Key text too short");
        }
        if (version != -1 && (raw[0] & 0xff) != version) {
            throw new IllegalArgumentException("Version byte is invalid");
        }
        byte[] payload = Arrays.copyOfRange(raw, 0, raw.length - 2);
        int crc = crc16(payload);
        if ((raw[raw.length - 2] & 0xff) != (crc & 0xff) || (raw[raw.length - 1] & 0xff) != ((crc >>> 8) & 0xff)) {
            throw new IllegalArgumentException("Checksum invalid");
        }
        return Arrays.copyOfRange(payload, 1, payload.length);
    }

    /** CRC16-XModem: polynomial 0x1021, initial value 0. */
    static int crc16(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }

    /** RFC 4648 Base32 without padding. */
    static char[] base32(byte[] data) {
        StringBuilder sb = new StringBuilder((data.length * 8 + 4) / 5);
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(BASE32_ALPHABET[(buffer >>> (bits - 5)) & 31]);
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(BASE32_ALPHABET[(buffer << (5 - bits)) & 31]);
        }
        char[] out = new char[sb.length()];
        sb.getChars(0, sb.length(), out, 0);
        return out;
    }
}
