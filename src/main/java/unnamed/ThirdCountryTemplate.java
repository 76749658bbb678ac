package unnamed;

/**
 * Entry 3 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class ThirdCountryTemplate extends CountryTemplate {

    public static final ThirdCountryTemplate INSTANCE = new ThirdCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private ThirdCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Third";
    }
}
