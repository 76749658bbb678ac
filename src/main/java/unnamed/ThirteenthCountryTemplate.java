package unnamed;

/**
 * Entry 13 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class ThirteenthCountryTemplate extends CountryTemplate {

    public static final ThirteenthCountryTemplate INSTANCE = new ThirteenthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private ThirteenthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Thirteenth";
    }
}
