package unnamed;

/**
 * Entry 30 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class ThirtiethCountryTemplate extends CountryTemplate {

    public static final ThirtiethCountryTemplate INSTANCE = new ThirtiethCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private ThirtiethCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Thirtieth";
    }
}
