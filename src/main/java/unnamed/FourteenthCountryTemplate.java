package unnamed;

/**
 * Entry 14 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class FourteenthCountryTemplate extends CountryTemplate {

    public static final FourteenthCountryTemplate INSTANCE = new FourteenthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private FourteenthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Fourteenth";
    }
}
