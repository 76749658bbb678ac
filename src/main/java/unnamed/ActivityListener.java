package unnamed;

/**
 * Marks an object that listens to its activity (UserActivity) or to a menu view's items
 * (ActionMenuView). It declares no callback of its own: the listeners are reached through their
 * own types.
 */
public interface ActivityListener {
}
