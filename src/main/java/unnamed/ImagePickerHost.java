package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A fragment that records the transition its view waits on: the view animating away, cleared
 * once the listener has been told (DispatchRunnable4 kind 0).
 */
public class ImagePickerHost extends Fragment {
    public TransitionState transitionState;

    /** The fragment's transition record, made at first use. */
    public final TransitionState requireTransitionState() {
        if (transitionState == null) {
            transitionState = new TransitionState();
        }
        return transitionState;
    }
}
