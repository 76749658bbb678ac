package unnamed;

/**
 * Like PinCallback, for the update of a UserActivity: it keeps whether the update asked for a
 * synchronisation, so the update resumes unchanged once the PIN is accepted.
 */
public final class PinCallback2 implements ViewLifecycleListener {
    public final DispatchingCallbacks dispatcher;
    public final boolean sync;
    public final int value;
    public final int count;

    public PinCallback2(DispatchingCallbacks dispatcher, boolean sync, int value, int count) {
        this.dispatcher = dispatcher;
        this.sync = sync;
        this.value = value;
        this.count = count;
    }

    /**
     * PIN accepted.
     */
    @Override
    public void onDetach() {
        this.dispatcher.onUpdate(this.sync, this.value, this.count, null, 0);
    }

    /**
     * PIN refused.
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

    // Notices of which unlock the dialog offers; nothing to do here.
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
