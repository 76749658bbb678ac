package unnamed;

/**
 * Entry 32 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class ThirtySecondCountryTemplate extends CountryTemplate {

    public static final ThirtySecondCountryTemplate INSTANCE = new ThirtySecondCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private ThirtySecondCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "ThirtySecond";
    }
}
