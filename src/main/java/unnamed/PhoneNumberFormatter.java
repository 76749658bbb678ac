package unnamed;

/**
 * Builds a phone number one typed character at a time. A leading '+' is kept, every other
 * character that is not a digit is dropped; no regional grouping is applied, so the text is the
 * number as dialled.
 */
public final class PhoneNumberFormatter {

    public final PhoneNumberHelper helper;
    /** ISO 3166 code of the country the number is typed for. */
    public final String regionCode;
    private final StringBuilder accrued = new StringBuilder();

    public PhoneNumberFormatter(PhoneNumberHelper helper, String regionCode) {
        this.helper = helper;
        this.regionCode = regionCode;
    }

    /** Forgets everything typed so far. */
    public final void clear() {
        this.accrued.setLength(0);
    }

    /** Adds one typed character and returns the number so far. */
    public final String inputDigit(char c) {
        if (c == '+' && this.accrued.length() == 0) {
            this.accrued.append(c);
        } else {
            int digit = Character.digit(c, 10);
            if (digit != -1) {
                this.accrued.append(digit);
            }
        }
        return this.accrued.toString();
    }
}
