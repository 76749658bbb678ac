package unnamed;

/**
 * The naming style distinguished names use unless given another.
 */
public final class DefaultStyle extends ThemeResolver {
    public static final DefaultStyle INSTANCE = new DefaultStyle();
}
