package unnamed;

/**
 * Entry 27 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentySeventhCountryTemplate extends CountryTemplate {

    public static final TwentySeventhCountryTemplate INSTANCE = new TwentySeventhCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentySeventhCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentySeventh";
    }
}
