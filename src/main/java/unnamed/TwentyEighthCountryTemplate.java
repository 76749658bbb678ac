package unnamed;

/**
 * Entry 28 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentyEighthCountryTemplate extends CountryTemplate {

    public static final TwentyEighthCountryTemplate INSTANCE = new TwentyEighthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentyEighthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentyEighth";
    }
}
