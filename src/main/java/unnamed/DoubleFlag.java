/*
 * A flag whose type code picks how parseValue turns a string into a value: 0 gives a Long, 1 gives
 * a Boolean matched against BooleanRegex patterns, 2 gives a Double, and any other code returns
 * the string unchanged. When parsing fails the result is null rather than an exception.
 */
package unnamed;

public final class DoubleFlag extends BaseFlag {
    public final int type;

    /**
     * Fixes the flag name and sets type 2, so parseValue parses doubles.
     */
    public DoubleFlag(FlagConfig flagConfig, Double d) {
        super(flagConfig, "measurement.test.double_flag", d);
        this.type = 2;
    }

    @Override
    public final Object parseValue(String str) {
        String str3 = this.name;
        // Examples: type 0 turns "12" into 12L and "1.5" into null; type 2 turns "1.5" into 1.5
        // and "abc" into null.
        switch (this.type) {
            case 0:
                try {
                    return Long.parseLong(str);
                } catch (NumberFormatException unused) {
                    FlagConfig flagConfig2 = this.config;
                    flagConfig2.getClass();
                    String valueOf = String.valueOf(str3);
                    new StringBuilder(str.length() + (valueOf.length() + 25));
                    return null;
                }
            case 1:
                // The true pattern is checked before the false pattern. A string that matches
                // neither, such as "maybe", gives null.
                if (BooleanRegex.TRUE_PATTERN.matcher(str).matches()) {
                    return Boolean.TRUE;
                }
                if (BooleanRegex.FALSE_PATTERN.matcher(str).matches()) {
                    return Boolean.FALSE;
                }
                FlagConfig flagConfig3 = this.config;
                flagConfig3.getClass();
                String valueOf3 = String.valueOf(str3);
                new StringBuilder(str.length() + (valueOf3.length() + 28));
                return null;
            case 2:
                try {
                    return Double.parseDouble(str);
                } catch (NumberFormatException unused2) {
                    FlagConfig flagConfig4 = this.config;
                    flagConfig4.getClass();
                    String valueOf5 = String.valueOf(str3);
                    new StringBuilder(str.length() + (valueOf5.length() + 27));
                    return null;
                }
            default:
                // Any code outside 0 to 2, for example 3, returns the input string as it is.
                return str;
        }
    }

    /**
     * General constructor. i becomes the type code read by parseValue.
     */
    public DoubleFlag(FlagConfig flagConfig, String str, Object obj, int i) {
        super(flagConfig, str, obj);
        this.type = i;
    }
}
