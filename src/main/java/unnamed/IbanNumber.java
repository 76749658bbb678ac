package unnamed;

import java.util.Arrays;

/**
 * A checked IBAN (no spaces) and whether its country belongs to SEPA, the Single Euro Payments
 * Area, which the bank dialogs show as a check box.
 */
public final class IbanNumber {

    /** Countries and territories with their own IBAN prefix that take part in SEPA, sorted. */
    public static final String[] SEPA_COUNTRIES = {
            "AD", "AT", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GI",
            "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV", "MC", "MT", "NL", "NO", "PL",
            "PT", "RO", "SE", "SI", "SK", "SM", "VA"};

    public final String value;
    /** True when the IBAN's country is a SEPA member. */
    public final boolean cepa;

    private IbanNumber(String value) {
        this.value = value;
        this.cepa = Arrays.binarySearch(SEPA_COUNTRIES, value.substring(0, 2)) >= 0;
    }

    /**
     * Checks an IBAN (see BankValidator.validateIban) and returns it.
     *
     * @throws PayloadException or CountryNotSupportedException when it is not valid
     */
    public static IbanNumber parse(String iban) {
        BankValidator.validateIban(iban);
        return new IbanNumber(iban);
    }

    /** The IBAN's country. */
    public final CountryCode getCountry() {
        return CountryCode.fromCode(this.value.substring(0, 2));
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
