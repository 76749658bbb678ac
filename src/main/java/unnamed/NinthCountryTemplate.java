package unnamed;

/**
 * Entry 9 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class NinthCountryTemplate extends CountryTemplate {

    public static final NinthCountryTemplate INSTANCE = new NinthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private NinthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Ninth";
    }
}
