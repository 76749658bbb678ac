package unnamed;

/**
 * Entry 2 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class SecondCountryTemplate extends CountryTemplate {

    public static final SecondCountryTemplate INSTANCE = new SecondCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private SecondCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Second";
    }
}
