package unnamed;

/**
 * Hex text for key bytes kept in label maps ("number"): encode gives two lowercase digits per
 * byte with no prefix, decode reads them back.
 */
public final class Base58Codec {

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HexUtils.HEX_DIGITS[(b >>> 4) & 0xf]);
            sb.append(HexUtils.HEX_DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    public static byte[] decode(String hex) {
        return NetUtils.hexToBytes(hex);
    }
}
