package unnamed;

/**
 * Entry 29 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentyNinthCountryTemplate extends CountryTemplate {

    public static final TwentyNinthCountryTemplate INSTANCE = new TwentyNinthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentyNinthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentyNinth";
    }
}
