package unnamed;

/**
 * Entry 17 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class SeventeenthCountryTemplate extends CountryTemplate {

    public static final SeventeenthCountryTemplate INSTANCE = new SeventeenthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private SeventeenthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Seventeenth";
    }
}
