package unnamed;

/**
 * Told by the PIN dialog how the token PIN entry ended, for an update that DispatchingCallbacks
 * held back until the PIN was given (onUpdate with a PIN list). kind 1 resumes an update of the
 * label list with the same values.
 */
public final class PinCallback implements ViewLifecycleListener {
    public final DispatchingCallbacks dispatcher;
    public final int value;
    public final int count;
    public final int kind;

    public PinCallback(DispatchingCallbacks dispatcher, int value, int count, int kind) {
        this.dispatcher = dispatcher;
        this.value = value;
        this.count = count;
        this.kind = kind;
    }

    /**
     * PIN accepted: the held-back update goes on as if no PIN had been needed.
     */
    @Override
    public void onDetach() {
        this.dispatcher.onUpdate(false, this.value, this.count, null, 0);
    }

    /**
     * PIN refused: the waiting progress is closed.
     */
    @Override
    public void onDestroy() {
        this.dispatcher.onStart2();
    }

    /**
     * PIN dialog closed without an answer.
     */
    @Override
    public void onPause() {
        this.dispatcher.onStart2();
    }

    // The four calls below only say which unlock the dialog offers (no biometric hardware, no
    // permission, nothing enrolled, key not ready); the keypad stays and nothing is to be done.
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCreate() {
    }
}
