package unnamed;

/**
 * Entry 18 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class EighteenthCountryTemplate extends CountryTemplate {

    public static final EighteenthCountryTemplate INSTANCE = new EighteenthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private EighteenthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Eighteenth";
    }
}
