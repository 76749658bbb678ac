package unnamed;

/**
 * Entry 1 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class FirstCountryTemplate extends CountryTemplate {

    public static final FirstCountryTemplate INSTANCE = new FirstCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private FirstCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "First";
    }
}
