/*
 * Hex string helpers for an NFC device's memory size. buildLengthBytes caps the device's size at a
 * fixed default of 0x0060. It uses padHexToFourDigits to normalise each input and parseHexWord to
 * read each as a number. It returns the capped value as two big-endian bytes.
 */
package unnamed;

import com.lorrobex.NFC.DataDevice;

public abstract class HexUtil {

    /**
     * Always returns two lowercase hex digits plus a trailing space. For example, byte -1 gives
     * "ff " and 10 gives "0a ".
     */
    public static String byteToHex(byte num) {
        // unsigned value of the byte
        int number = num & 0xff;
        if (number <= 15) {
            return "0" + Integer.toString(number, 16) + " ";
        } else {
            return "" + Integer.toString(number, 16) + " ";
        }
    }

    /**
     * Big-endian parse. "07ff" gives 7*256 + 255 = 2047, and "60" gives 96. Input longer than two
     * characters must have at least four, and characters past the fourth are ignored.
     */
    public static int parseHexWord(String str) {
        if (str.length() > 2) {
            return Integer.parseInt(str.substring(0, 2), 16) * 256 + Integer.parseInt(str.substring(2, 4), 16);
        }
        return Integer.parseInt(str.substring(0, 2), 16);
    }

    public static byte[] buildLengthBytes(DataDevice nfcData) {
        StringBuilder builder = new StringBuilder();
        String defaultValue = "0060";
        defaultValue = defaultValue.toUpperCase();
        char[] array = defaultValue.toCharArray();

        // Keeps 0-9 and A-E and turns any other character into 'F'. With the fixed "0060" every
        // character is kept.
        for (int i = 0; i < defaultValue.length(); i++) {
            if (array[i] == '0' || array[i] == '1' || array[i] == '2' || array[i] == '3'
                    || array[i] == '4' || array[i] == '5' || array[i] == '6' || array[i] == '7'
                    || array[i] == '8' || array[i] == '9' || array[i] == 'A' || array[i] == 'B'
                    || array[i] == 'C' || array[i] == 'D' || array[i] == 'E') {
                builder.append(array[i]);
            } else {
                builder.append('F');
            }
        }
        String defaultValueWithoutSpace = padHexToFourDigits(builder.toString());

        // The padded default always has four characters, so this branch always parses it, giving
        // value0 = 96.
        int value0 = parseHexWord(defaultValueWithoutSpace.length() > 4
                ? nfcData.memorySize.replace(" ", "")
                : defaultValueWithoutSpace);

        // Spaces are removed and short sizes are left-padded. For "07ff" (2048 blocks) the four
        // digits give 0x07FF = 2047, so min(96, 2047) = 96.
        int value1 = parseHexWord(padHexToFourDigits(nfcData.memorySize));
        // keep the smaller of the default and the device value
        int value3 = (value0 > value1) ? value1 : value0;

        byte[] Bytes = new byte[2];

        // Splits the capped value into high and low bytes. For 96 that is {0x00, 0x60}.
        Bytes[0] = (byte) ((int) (value3 / 256));
        Bytes[1] = (byte) ((int) (value3 - (value3 / 256) * 256));

        StringBuilder builder2 = new StringBuilder();
        for (int i = 0; i <= Bytes.length - 1; i++) {
            // unsigned value of the byte
            int number2 = Bytes[i] & 0xff;
            if (number2 <= 15) {
                builder2.append("0");
                builder2.append(Integer.toString(number2, 16));
            } else {
                builder2.append(Integer.toString(number2, 16));
            }
            builder2.append(" ");
        }
        // Produces four uppercase hex characters, such as "0060", so they can match the uppercase
        // table below.
        char[] chars = builder2.toString().replaceAll(" ", "").toUpperCase(
        ).toUpperCase().replaceAll(" ", "").toCharArray();
        char[] caracthexa = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};


        byte[] octet = new byte[]{0, 0};
        int s;
        int d;
        // Rebuilds the high byte from characters 0 and 1. The leading digit adds d*16 and the
        // trailing digit adds d. Setting d to the last index ends the inner search after a match.
        // For "0060" this gives octet {0, 0x60}.
        for (s = 0; s <= 1; s++) {
            for (d = 0; d <= caracthexa.length - 1; d++) {
                if (chars[s] == caracthexa[d]) {
                    if (s == 1) {
                        octet[0] += d;
                        d = caracthexa.length - 1;
                    } else if (s == 0) {
                        octet[0] += d * 16;
                        d = caracthexa.length - 1;
                    }
                }
            }
        }
        for (s = 2; s <= 3; s++) {
            for (d = 0; d <= caracthexa.length - 1; d++) {
                if (chars[s] == caracthexa[d]) {
                    if (s == 3) {
                        octet[1] += d;
                        d = caracthexa.length - 1;
                    } else if (s == 2) {
                        octet[1] += d * 16;
                        d = caracthexa.length - 1;
                    }
                }
            }
        }
        return octet;
    }

    /**
     * Removes spaces and left-pads with zeros to four characters. Longer strings come back
     * unpadded and untruncated, so "12345" stays five characters.
     */
    public static String padHexToFourDigits(String str) {
        String strWithoutSpace = str.replaceAll(" ", "");
        String strWith0 = strWithoutSpace;
        if (strWithoutSpace.length() == 4) {
            strWith0 = strWithoutSpace;
        } else if (strWithoutSpace.length() < 4) {
            while (strWith0.length() != 4) {
                strWith0 = "0".concat(strWith0);
            }
        }
        return strWith0;
    }
}
