package unnamed;

/**
 * Entry 31 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class ThirtyFirstCountryTemplate extends CountryTemplate {

    public static final ThirtyFirstCountryTemplate INSTANCE = new ThirtyFirstCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private ThirtyFirstCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "ThirtyFirst";
    }
}
