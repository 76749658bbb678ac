package unnamed;

/**
 * Entry 8 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class EighthCountryTemplate extends CountryTemplate {

    public static final EighthCountryTemplate INSTANCE = new EighthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private EighthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Eighth";
    }
}
