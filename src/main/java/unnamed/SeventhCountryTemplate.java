package unnamed;

/**
 * Entry 7 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class SeventhCountryTemplate extends CountryTemplate {

    public static final SeventhCountryTemplate INSTANCE = new SeventhCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private SeventhCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Seventh";
    }
}
