package unnamed;

/**
 * Told by a MapManager of the preview display it configures.
 */
public interface ManagerListener {
}
