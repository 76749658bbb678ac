package unnamed;

/**
 * Entry 20 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentiethCountryTemplate extends CountryTemplate {

    public static final TwentiethCountryTemplate INSTANCE = new TwentiethCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentiethCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Twentieth";
    }
}
