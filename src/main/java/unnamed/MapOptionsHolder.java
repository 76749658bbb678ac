package unnamed;

/**
 * The surface a MapManager shows its preview on.
 */
public interface MapOptionsHolder {
}
