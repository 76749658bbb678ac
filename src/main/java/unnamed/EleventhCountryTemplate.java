package unnamed;

/**
 * Entry 11 of CountryTemplate.TEMPLATES. Nothing in the app reads the table yet,
 * so it holds no rows.
 */
public final class EleventhCountryTemplate extends CountryTemplate {

    public static final EleventhCountryTemplate INSTANCE = new EleventhCountryTemplate();

    private static final int[][] PATTERNS = new int[0][];

    private EleventhCountryTemplate() {
    }

    @Override
    public int[][] getPatterns() {
        return PATTERNS;
    }

    @Override
    public String getName() {
        return "Eleventh";
    }
}
