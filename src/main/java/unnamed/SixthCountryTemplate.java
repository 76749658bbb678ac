package unnamed;

/**
 * Entry 6 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class SixthCountryTemplate extends CountryTemplate {

    public static final SixthCountryTemplate INSTANCE = new SixthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private SixthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Sixth";
    }
}
