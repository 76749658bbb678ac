package unnamed;

/**
 * Entry 15 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class FifteenthCountryTemplate extends CountryTemplate {

    public static final FifteenthCountryTemplate INSTANCE = new FifteenthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private FifteenthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Fifteenth";
    }
}
