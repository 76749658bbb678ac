package unnamed;

/**
 * Entry 23 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentyThirdCountryTemplate extends CountryTemplate {

    public static final TwentyThirdCountryTemplate INSTANCE = new TwentyThirdCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentyThirdCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentyThird";
    }
}
