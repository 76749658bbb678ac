package unnamed;

/**
 * Entry 10 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TenthCountryTemplate extends CountryTemplate {

    public static final TenthCountryTemplate INSTANCE = new TenthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TenthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Tenth";
    }
}
