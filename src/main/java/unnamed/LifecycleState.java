/*
 * Five lifecycle states; declaration order fixes their ordinals, DESTROYED first.
 */
package unnamed;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    LifecycleState() {
    }
}
