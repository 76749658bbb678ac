package unnamed;

import java.util.Arrays;

/**
 * Format checks of bank codes. Each check returns quietly for a valid value and otherwise throws:
 * CountryNotSupportedException for an unknown country, PayloadException (holding the value) for
 * any other fault.
 */
public final class BankValidator {

    /**
     * A BIC (ISO 9362): 4 letters of bank code, 2 letters of country, 2 letters or digits of
     * location and optionally 3 letters or digits of branch, all upper case.
     */
    public static void validateBic(String bic) {
        if (bic == null) {
            throw new PayloadException("BIC is empty");
        }
        if (bic.length() != 8 && bic.length() != 11) {
            throw new PayloadException(bic, "BIC must be 8 or 11 characters long");
        }
        for (int i = 0; i < bic.length(); i++) {
            char c = bic.charAt(i);
            boolean letter = c >= 'A' && c <= 'Z';
            boolean digit = c >= '0' && c <= '9';
            // Bank code and country are letters only; location and branch also take digits.
            if (i < 6 ? !letter : !(letter || digit)) {
                throw new PayloadException(bic, "BIC holds an invalid character at " + i);
            }
        }
        CountryCode.fromCode(bic.substring(4, 6));
    }

    /**
     * An IBAN without spaces: a known country, 2 check digits, the length that country uses for its
     * IBANs, upper-case letters and digits only, and a MOD 97-10 check that gives 1.
     */
    public static void validateIban(String iban) {
        if (iban == null || iban.length() < 5) {
            throw new PayloadException(iban, "IBAN is too short");
        }
        String country = iban.substring(0, 2);
        CountryCode.fromCode(country);
        int index = Arrays.binarySearch(DialogUtils.IBAN_COUNTRIES, country);
        if (index < 0) {
            throw new CountryNotSupportedException(country);
        }
        if (iban.length() != (DialogUtils.IBAN_LENGTHS[index] & 0xff)) {
            throw new PayloadException(iban, "IBAN length does not match its country");
        }
        if (!Character.isDigit(iban.charAt(2)) || !Character.isDigit(iban.charAt(3))) {
            throw new PayloadException(iban, "IBAN check digits must be digits");
        }
        for (int i = 4; i < iban.length(); i++) {
            char c = iban.charAt(i);
            if (!((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))) {
                throw new PayloadException(iban, "IBAN holds an invalid character at " + i);
            }
        }
        if (IbanChecksum.mod97(iban) != 1) {
            throw new PayloadException(iban, "IBAN check digits are wrong");
        }
    }
}
