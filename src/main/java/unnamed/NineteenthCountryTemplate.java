package unnamed;

/**
 * Entry 19 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class NineteenthCountryTemplate extends CountryTemplate {

    public static final NineteenthCountryTemplate INSTANCE = new NineteenthCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private NineteenthCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Nineteenth";
    }
}
