package unnamed;

/**
 * Told when the transition a fragment was waiting on has ended, with the signal that could have
 * cancelled it.
 */
public interface TransitionListener {
    void onComplete(ImagePickerHost fragment, CancelSignal signal);
}
