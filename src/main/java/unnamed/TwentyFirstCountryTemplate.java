package unnamed;

/**
 * Entry 21 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class TwentyFirstCountryTemplate extends CountryTemplate {

    public static final TwentyFirstCountryTemplate INSTANCE = new TwentyFirstCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private TwentyFirstCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "TwentyFirst";
    }
}
