package unnamed;

import java.util.ArrayList;

/**
 * A running transition: its current animators and its listeners. onEnd tells every
 * TransitionAdapter listener that the transition is over.
 */
public class TransitionCallback {
    public final ArrayList animators = new ArrayList();
    public ArrayList listeners = null;

    public final void addListener(Object listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(listener);
    }

    /** The list is dropped once its last listener is removed. */
    public final void removeListener(Object listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            listeners = null;
        }
    }

    public final void onEnd() {
        if (listeners == null) {
            return;
        }
        // A copy, since a listener may remove itself while hearing the end.
        for (Object listener : new ArrayList(listeners)) {
            if (listener instanceof TransitionAdapter) {
                ((TransitionAdapter) listener).onTransitionRemoved(this);
            }
        }
    }
}
