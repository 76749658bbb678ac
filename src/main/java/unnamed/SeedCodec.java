package unnamed;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * IOTA seed conversions. A seed is 81 trytes ('9' and 'A' to 'Z'), that is 243 balanced trits
 * (-1, 0, 1), three per tryte, least significant first. The token keeps it as 48 bytes: the trits
 * read as a balanced ternary number (the last trit is always 0) and written as a 384-bit
 * big-endian two's complement integer, as the Kerl hash converts them.
 */
public final class SeedCodec {

    public static final String TRYTE_ALPHABET = "9ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final int TRIT_COUNT = 243;
    public static final int BYTE_COUNT = 48;

    private static final BigInteger THREE = BigInteger.valueOf(3);

    private SeedCodec() {
    }

    /** Tryte text to trits; a character outside the alphabet throws IllegalArgumentException. */
    public static int[] toTrits(String trytes) {
        int[] trits = new int[trytes.length() * 3];
        for (int i = 0; i < trytes.length(); i++) {
            int value = TRYTE_ALPHABET.indexOf(trytes.charAt(i));
            if (value < 0) {
                throw new IllegalArgumentException("Illegal tryte " + trytes.charAt(i) + " at " + i);
            }
            // 'N' to 'Z' stand for -13 to -1
            if (value > 13) {
                value -= 27;
            }
            for (int j = 0; j < 3; j++) {
                int rem = ((value % 3) + 3) % 3;
                int trit = rem == 2 ? -1 : rem;
                trits[i * 3 + j] = trit;
                value = (value - trit) / 3;
            }
        }
        return trits;
    }

    /** Trits (a multiple of three) to tryte text. */
    public static String tritsToString(int[] trits) {
        StringBuilder sb = new StringBuilder(trits.length / 3);
        for (int i = 0; i + 2 < trits.length; i += 3) {
            int value = trits[i] + 3 * trits[i + 1] + 9 * trits[i + 2];
            sb.append(TRYTE_ALPHABET.charAt(value < 0 ? value + 27 : value));
        }
        return sb.toString();
    }

    /** 243 trits to their 48-byte form; the last trit is not kept. */
    public static byte[] toBytes(int[] trits) {
        BigInteger value = BigInteger.ZERO;
        for (int i = TRIT_COUNT - 2; i >= 0; i--) {
            value = value.multiply(THREE).add(BigInteger.valueOf(trits[i]));
        }
        byte[] signed = value.toByteArray();
        byte[] out = new byte[BYTE_COUNT];
        // sign extension to 48 bytes
        Arrays.fill(out, value.signum() < 0 ? (byte) 0xff : 0);
        System.arraycopy(signed, Math.max(0, signed.length - BYTE_COUNT), out,
                Math.max(0, BYTE_COUNT - signed.length), Math.min(BYTE_COUNT, signed.length));
        return out;
    }

    /** The 48-byte form back to 243 trits, written into trits (the last one is 0). */
    public static void fromBytes(byte[] bytes, int[] trits) {
        BigInteger value = new BigInteger(bytes);
        boolean negative = value.signum() < 0;
        value = value.abs();
        Arrays.fill(trits, 0);
        for (int i = 0; i < TRIT_COUNT - 1 && value.signum() != 0; i++) {
            BigInteger[] qr = value.divideAndRemainder(THREE);
            int rem = qr[1].intValue();
            value = qr[0];
            if (rem == 2) {
                rem = -1;
                value = value.add(BigInteger.ONE);
            }
            trits[i] = negative ? -rem : rem;
        }
    }

    /**
     * Whether a seed text is 81 trytes whose 48-byte form gives it back unchanged: its last trit is
     * 0.
     */
    public static boolean isStorable(String seed) {
        try {
            check(toTrits(seed));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Checks a seed in trits: 243 of them, each -1, 0 or 1, the last 0. Otherwise throws
     * IllegalArgumentException.
     */
    public static void check(int[] trits) {
        if (trits.length != TRIT_COUNT || trits[TRIT_COUNT - 1] != 0) {
            throw new IllegalArgumentException("Invalid seed");
        }
        for (int trit : trits) {
            if (trit < -1 || trit > 1) {
                throw new IllegalArgumentException("Invalid trit " + trit);
            }
        }
    }
}
