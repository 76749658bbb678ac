package unnamed;

/**
 * The lifecycle state of its owner, moved by lifecycle events.
 */
public final class LifecycleStateTracker {
    public final LifecycleStateOwner owner;
    public LifecycleState state = LifecycleState.INITIALIZED;

    public LifecycleStateTracker(LifecycleStateOwner owner) {
        this.owner = owner;
    }

    /**
     * Moves to the event's target state; ON_ANY has none and throws.
     */
    public final void handleEvent(LifecycleEvent event) {
        state = event.getTargetState();
    }
}
