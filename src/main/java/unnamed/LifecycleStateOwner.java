package unnamed;

/**
 * Something with a lifecycle that can be told about lifecycle events.
 */
public interface LifecycleStateOwner {
    LifecycleStateTracker getLifecycle();
}
