package unnamed;

/**
 * Entry 5 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class FifthCountryTemplate extends CountryTemplate {

    public static final FifthCountryTemplate INSTANCE = new FifthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private FifthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Fifth";
    }
}
