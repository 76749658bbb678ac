package unnamed;

/**
 * Entry 26 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentySixthCountryTemplate extends CountryTemplate {

    public static final TwentySixthCountryTemplate INSTANCE = new TwentySixthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentySixthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentySixth";
    }
}
