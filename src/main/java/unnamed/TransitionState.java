package unnamed;

/**
 * Transition a fragment waits on. target is the view animating away, cleared once the listener
 * has been told.
 */
public final class TransitionState {
    public Object target;
}
