/*
 * Builds Base58 addresses: fromPayload adds a zero version byte and a checksum from two passes of
 * the shared digest, and encodeBase58 turns the bytes into text by repeated division by 58 through
 * divmod. encodeIntPrefix normalizes an integer to four bytes and passes it on to fromPayload;
 * class initialization does so for 1 and 0.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

/** An address encoded in Base58 with a four-byte checksum. */
public final class Base58Address extends SignatureData {

    /** Base58 encoded string represented by this object. */
    public final String encoded;

    public Base58Address(String encoded, byte[] value) {
        super(value);
        this.encoded = encoded;
    }

    /**
     * Prefixes the payload with a zero byte, appends the first four bytes of
     * the double digest and encodes the result in Base58.
     *
     * @param payload The payload to encode.
     * @return the encoded address.
     */
    public static Base58Address fromPayload(final byte[] payload) {
        byte[] version = {(byte) 0};
        int prefixedLength = payload.length + 1;
        byte[] prefixed = new byte[prefixedLength];
        System.arraycopy(version, 0, prefixed, 0, 1);
        System.arraycopy(payload, 0, prefixed, 1, payload.length);

        MessageDigest digest = HashUtil.digest;
        byte[] hash;
        // The digest is one shared static instance, so reset, update and both digests run under
        // its lock; digest() returns the first hash and resets, and digest(byte[]) hashes that
        // hash.
        synchronized (digest) {
            digest.reset();
            digest.update(prefixed, 0, prefixedLength);
            hash = digest.digest(digest.digest());
        }
        byte[] checksum = Base58Decoder.slice(0, hash, 4);

        byte[] byteArray = new byte[checksum.length + prefixedLength];
        System.arraycopy(prefixed, 0, byteArray, 0, prefixedLength);
        System.arraycopy(checksum, 0, byteArray, prefixedLength, checksum.length);

        return new Base58Address(Base58Address.encodeBase58(byteArray), payload);
    }

    private static String encodeBase58(final byte[] toEncode) {

        final Base58Decoder base58 = Codecs.base58.impl;

        if (toEncode.length == 0) {
            return "";
        }

        final char[] alphabet = (char[]) base58.alphabet;

        // Each leading zero byte becomes one alphabet[0] character, so these are counted here and
        // skipped by the division.
        int zeros = 0;
        while (zeros < toEncode.length && toEncode[zeros] == 0) {
            ++zeros;
        }

        byte[] copy = Base58Decoder.slice(0, toEncode, toEncode.length);

        // A byte needs at most about 1.37 Base58 digits, so twice the input length suffices;
        // digits are filled from the end backwards.
        byte[] encoded = new byte[toEncode.length * 2];
        int outputStart = encoded.length;

        // Each pass divides the rest by 58 in place and emits the remainder as the next lower
        // digit; inputStart skips bytes that have become zero, so the loop ends when the number is
        // zero. Example: {0, 0, 1} gives zeros 2, one pass emits alphabet[1], then two alphabet[0]
        // go in front.
        for (int inputStart = zeros; inputStart < copy.length; )
        {
            encoded[--outputStart] = (byte) alphabet[divmod(copy, inputStart, 256, 58)];

            if (copy[inputStart] == 0)
            {
                ++inputStart;
            }
        }

        while (outputStart < encoded.length && encoded[outputStart] == alphabet[0])
        {
            ++outputStart;
        }

        while (--zeros >= 0)
        {
            encoded[--outputStart] = (byte) alphabet[0];
        }

        byte[] output = Base58Decoder.slice(outputStart, encoded, encoded.length);

        // Characters were stored as bytes and are decoded as US-ASCII, so the alphabet must be
        // ASCII.
        return new String(output, StandardCharsets.US_ASCII);
    }


    /**
     * Long division of number, read as big-endian digits in base from index first, leaving the
     * quotient in place and returning the remainder, which is below divisor. Example: {1, 44} in
     * base 256 is 300; dividing by 58 leaves {0, 5} and returns 10.
     */
    private static byte divmod(byte[] number, int first, int base, int divisor)
    {
        // this is just long division which accounts for the base of the input digits
        int remainder = 0;
        for (int i = first; i < number.length; i++) {
            int digit = (int)number[i] & 0xFF;
            int temp = remainder * base + digit;
            number[i] = (byte)(temp / divisor);
            remainder = temp % divisor;
        }

        return (byte)remainder;
    }

    public static void encodeIntPrefix(Integer prefix) {
        byte[] prefixBytes = new TxnSignatureDefaults(prefix).value.toByteArray();
        // A leading zero byte is dropped as a sign byte, more than four bytes is rejected and
        // fewer is left-padded with zeros. Example: {0x00, 0x80} becomes {0x80}, then {0, 0, 0,
        // 0x80}.
        if (prefixBytes[0] == 0) {
            // drop sign byte
            if (prefixBytes.length - 1 > 4) {
                throw new IllegalArgumentException("standard length exceeded for value");
            }
            byte[] sanitized = new byte[prefixBytes.length - 1];
            System.arraycopy(prefixBytes, 1, sanitized, 0, sanitized.length);
            prefixBytes = sanitized;
        }
        if (prefixBytes.length != 4) {
            if (prefixBytes.length > 4) {
                throw new IllegalArgumentException("standard length exceeded for value");
            }
            // add 0 padding
            byte[] standardLength = new byte[4];
            System.arraycopy(prefixBytes, 0, standardLength, 4 - prefixBytes.length, prefixBytes.length);
            prefixBytes = standardLength;
        }
        byte[] fullPrefixBytes = new SignatureData(prefixBytes).bytes;
        Base58Address.fromPayload(fullPrefixBytes);
    }

    @Override
    public final int hashCode() {
        return encoded.hashCode();
    }

    /**
     * Returns the represented base 58 encoded address.
     *
     * @return The base58 encoded address.
     */
    @Override
    public String toString(){
        return encoded;
    }

    static {
        new HashMap<>();
        encodeIntPrefix(1);
        encodeIntPrefix(0);
        SignatureType field = SignatureType.TxnSignature;
    }

}
