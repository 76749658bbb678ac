package unnamed;

/**
 * Runs once the main screen's window is about to draw for the first time: action 0 starts the
 * enter transition postponed while the layout was set up.
 */
public final class Callback2 implements Runnable {
    public final NfcMainActivity activity;
    public final int action;

    public Callback2(NfcMainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.action == 0) {
            activity.startPostponedEnterTransition();
        }
    }
}
