package unnamed;

/**
 * The API client that owns a ConnectionManager2.
 */
public interface ConnectionOwner {
}
