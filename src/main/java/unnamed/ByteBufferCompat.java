/*
 * Converts FULLKEY records between a string map and an 18-byte array at fixed offsets:
 * encodeFullKey packs the map's fields, parseFullKey reads the same offsets back, and the two hex
 * helpers move id and number between text and raw bytes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * FULLKEY record payload: [typeCode] [account_type: 1 admin, 0 user] || id (the FullKey's 8-byte
 * UID) || password (the 4-character PIN) || number (4 bytes). id and number are hex in the map.
 */
public final class ByteBufferCompat {

    private ByteBufferCompat() {
    }

    /**
     * Reads two hex digits per byte until length bytes are filled or the text runs out; missing
     * bytes stay zero, so "0A1B" with length 4 gives 0A 1B 00 00, and an odd final digit is
     * ignored.
     */
    private static byte[] fromHex(String hex, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length && 2 * i + 1 < hex.length(); i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String toHex(byte[] bytes, int from, int length) {
        StringBuilder hex = new StringBuilder();
        for (int i = from; i < from + length; i++) {
            hex.append(String.format("%02X", bytes[i] & 255));
        }
        return hex.toString();
    }

    public static byte[] encodeFullKey(Map entry) {
        byte[] content = new byte[18];
        content[0] = Byte.parseByte((String) entry.get("typeCode"));
        content[1] = (byte) (Boolean.parseBoolean((String) entry.get("account_type")) ? 1 : 0);
        System.arraycopy(fromHex((String) entry.get("id"), 8), 0, content, 2, 8);
        byte[] password = ((String) entry.get("password")).getBytes();
        // The PIN is cut to four bytes; a shorter one leaves zeros at the end of its slot.
        System.arraycopy(password, 0, content, 10, Math.min(4, password.length));
        System.arraycopy(fromHex((String) entry.get("number"), 4), 0, content, 14, 4);
        return content;
    }

    public static HashMap parseFullKey(byte[] content) {
        // Shorter arrays give null; bytes past offset 18 are ignored.
        if (content.length < 18) {
            return null;
        }
        HashMap fields = MapUtils.mapOf("type", "FULLKEY");
        fields.put("typeCode", String.valueOf(content[0]));
        // The byte is signed, so only 1 to 127 read back as true.
        fields.put("account_type", String.valueOf(content[1] > 0));
        fields.put("id", toHex(content, 2, 8));
        fields.put("password", new String(content, 10, 4));
        fields.put("number", toHex(content, 14, 4));
        return fields;
    }
}
