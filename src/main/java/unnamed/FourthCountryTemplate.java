package unnamed;

/**
 * Entry 4 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class FourthCountryTemplate extends CountryTemplate {

    public static final FourthCountryTemplate INSTANCE = new FourthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private FourthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Fourth";
    }
}
