package unnamed;

/**
 * The API 30 builder; it builds as the API 29 one does.
 */
public final class InsetsBuilderApi30 extends InsetsBuilderApi29 {
}
