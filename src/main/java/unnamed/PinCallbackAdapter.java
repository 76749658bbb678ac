package unnamed;

/**
 * Told by the PIN dialog how the token PIN entry ended, for a label list update of
 * EviBeamActivity that its handler held back until the PIN was given (onUpdate with a PIN list).
 */
public final class PinCallbackAdapter implements ViewLifecycleListener {
    public final ProxyHandler handler;
    public final int value;
    public final int count;
    public final int kind;

    public PinCallbackAdapter(ProxyHandler handler, int value, int count, int kind) {
        this.handler = handler;
        this.value = value;
        this.count = count;
        this.kind = kind;
    }

    /**
     * PIN accepted: the held-back update goes on as if no PIN had been needed.
     */
    @Override
    public void onDetach() {
        this.handler.onUpdate(false, this.value, this.count, null, 0);
    }

    /**
     * PIN refused: the waiting progress is closed.
     */
    @Override
    public void onDestroy() {
        this.handler.onFinish();
    }

    /**
     * PIN dialog closed without an answer.
     */
    @Override
    public void onPause() {
        this.handler.onFinish();
    }

    // The four calls below only say which unlock the dialog offers; nothing is to be done.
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
