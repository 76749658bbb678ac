package unnamed;

/**
 * A bank code or account number names a country this app has no entry for.
 */
public final class CountryNotSupportedException extends ProcessingRuntimeException {

    /** The two-letter code that was not found. */
    public final String countryCode;

    public CountryNotSupportedException(String countryCode) {
        super("Country code is not supported: " + countryCode);
        this.countryCode = countryCode;
    }
}
