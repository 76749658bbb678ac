package unnamed;

/**
 * Entry 25 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentyFifthCountryTemplate extends CountryTemplate {

    public static final TwentyFifthCountryTemplate INSTANCE = new TwentyFifthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentyFifthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentyFifth";
    }
}
