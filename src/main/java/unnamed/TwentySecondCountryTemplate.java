package unnamed;

/**
 * Entry 22 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentySecondCountryTemplate extends CountryTemplate {

    public static final TwentySecondCountryTemplate INSTANCE = new TwentySecondCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentySecondCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentySecond";
    }
}
