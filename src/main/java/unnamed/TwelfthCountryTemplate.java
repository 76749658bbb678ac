package unnamed;

/**
 * Entry 12 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwelfthCountryTemplate extends CountryTemplate {

    public static final TwelfthCountryTemplate INSTANCE = new TwelfthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwelfthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Twelfth";
    }
}
