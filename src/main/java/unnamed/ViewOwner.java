package unnamed;

/**
 * Owner of a view handed to ActionTask type 18; the task only needs it to be present.
 */
public final class ViewOwner {
}
