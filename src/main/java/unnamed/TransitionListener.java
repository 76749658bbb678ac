package unnamed;

import androidx.core.os.CancellationSignal;

/**
 * Told when the transition a fragment was waiting on has ended, with the signal that could have
 * cancelled it.
 */
public interface TransitionListener {
    void onComplete(ImagePickerHost fragment, CancellationSignal signal);
}
