package unnamed;

/**
 * Entry 16 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class SixteenthCountryTemplate extends CountryTemplate {

    public static final SixteenthCountryTemplate INSTANCE = new SixteenthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private SixteenthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Sixteenth";
    }
}
