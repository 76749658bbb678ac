package unnamed;

/**
 * The one camera registry all MapManager instances share; the first manager created makes it.
 */
public final class SharedRegistry {
    public static SharedRegistry instance;
}
