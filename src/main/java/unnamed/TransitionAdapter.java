package unnamed;

/**
 * Listener of a running transition (TransitionCallback) with nothing to do by default; subclasses
 * override the calls they need.
 */
public abstract class TransitionAdapter {
    /** The transition was paused. */
    public void onTransitionEnd() {
    }

    /** The transition was resumed. */
    public void onTransitionStart() {
    }

    /** The transition has finished; this listener is done with it. */
    public void onTransitionRemoved(TransitionCallback transition) {
    }
}
