package unnamed;

/**
 * The ISO 7064 MOD 97-10 check of an IBAN.
 */
public final class IbanChecksum {

    /**
     * The remainder modulo 97 of the IBAN read as a number after moving its first four characters
     * (country and check digits) to the end and replacing each letter by its value (A = 10 ...
     * Z = 35). A correct IBAN gives 1.
     *
     * @throws PayloadException when the IBAN holds a character that is neither a digit nor a letter
     */
    public static int mod97(String iban) {
        if (iban == null || iban.length() < 4) {
            throw new PayloadException(iban, "IBAN is too short");
        }
        String rearranged = iban.substring(4) + iban.substring(0, 4);
        int remainder = 0;
        for (int i = 0; i < rearranged.length(); i++) {
            int value = Character.digit(rearranged.charAt(i), 36);
            if (value < 0) {
                throw new PayloadException(iban, "IBAN holds an invalid character");
            }
            remainder = (value > 9 ? remainder * 100 + value : remainder * 10 + value) % 97;
        }
        return remainder;
    }
}
