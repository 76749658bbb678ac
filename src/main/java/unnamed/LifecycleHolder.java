package unnamed;

/**
 * Something with a lifecycle that observers can follow.
 */
public interface LifecycleHolder {
    LifecycleStateTracker getLifecycle();
}
