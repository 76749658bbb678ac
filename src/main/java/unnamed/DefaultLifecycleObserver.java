/*
 * Adds no members of its own; it only extends IndexedList.
 */
package unnamed;

public interface DefaultLifecycleObserver extends IndexedList {
}
