package unnamed;

import java.util.Arrays;
import java.util.Locale;

/**
 * An ISO 3166-1 country, as found in a BIC (characters 5-6) or an IBAN (characters 1-2).
 * toString() gives the two-letter code, as the country pickers take it.
 */
public final class CountryCode {

    /** Every two-letter code the platform knows, sorted. */
    public static final String[] CODES = Locale.getISOCountries();

    static {
        Arrays.sort(CODES);
    }

    /** Two upper-case letters, e.g. "FR". */
    public final String alpha2;

    private CountryCode(String alpha2) {
        this.alpha2 = alpha2;
    }

    /**
     * The country of a two-letter code (upper case), or null when there is none.
     */
    public static CountryCode of(String code) {
        if (code == null || code.length() != 2 || Arrays.binarySearch(CODES, code) < 0) {
            return null;
        }
        return new CountryCode(code);
    }

    /**
     * The country of a two-letter code (upper case).
     *
     * @throws CountryNotSupportedException when the code names no country
     */
    public static CountryCode fromCode(String code) {
        CountryCode country = of(code);
        if (country == null) {
            throw new CountryNotSupportedException(code);
        }
        return country;
    }

    /** The country's name in the device language. */
    public final String getName() {
        return new Locale("", this.alpha2).getDisplayCountry();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CountryCode && this.alpha2.equals(((CountryCode) obj).alpha2);
    }

    @Override
    public final int hashCode() {
        return this.alpha2.hashCode();
    }

    @Override
    public final String toString() {
        return this.alpha2;
    }
}
