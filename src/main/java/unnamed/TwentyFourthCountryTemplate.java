package unnamed;

/**
 * Entry 24 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentyFourthCountryTemplate extends CountryTemplate {

    public static final TwentyFourthCountryTemplate INSTANCE = new TwentyFourthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentyFourthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentyFourth";
    }
}
