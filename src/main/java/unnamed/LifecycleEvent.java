package unnamed;

/**
 * A type of {@code lifecycle} event.
 */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY;

    /**
     * Returns the {@link LifecycleState} that matches this event.
     *
     * @return the target state of this event.
     * @throws IllegalArgumentException if constant is {@link #ON_ANY}.
     */
    public final LifecycleState getTargetState() {
        // ON_STOP falls back to CREATED and ON_PAUSE to STARTED, so these downward events share
        // target states with the upward ones.
        switch (this) {
            case ON_CREATE:
            case ON_STOP:
                return LifecycleState.CREATED;
            case ON_START:
            case ON_PAUSE:
                return LifecycleState.STARTED;
            case ON_RESUME:
                return LifecycleState.RESUMED;
            case ON_DESTROY:
                return LifecycleState.DESTROYED;
            // Only ON_ANY reaches this branch.
            default:
                throw new IllegalArgumentException(this + " has no target state");
        }
    }
}
