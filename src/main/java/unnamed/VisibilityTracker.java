package unnamed;

import java.util.HashSet;

/**
 * One pending change of a fragment's view: the state it should end in and the cancel signals of
 * the effects still running on it. onEmpty runs once the last signal is released.
 */
public class VisibilityTracker {

    /** The view visibility of the fragment the change acts on, as last seen. */
    public static final class FragmentView {
        public int visibility;
    }

    public final FragmentView fragment;
    public Visibility state;
    public final HashSet listeners = new HashSet();
    public final Runnable onComplete;
    public boolean complete;

    public VisibilityTracker(FragmentView fragment, Visibility state, Runnable onComplete) {
        this.fragment = fragment;
        this.state = state;
        this.onComplete = onComplete;
    }

    public final void onEmpty() {
        if (complete) {
            return;
        }
        complete = true;
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
