package unnamed;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

/**
 * Told when the transition a fragment was waiting on has ended, with the signal that could have
 * cancelled it.
 */
public interface TransitionListener {
    void onComplete(Fragment fragment, CancellationSignal signal);
}
