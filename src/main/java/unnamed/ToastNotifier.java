package unnamed;

/**
 * Reports a failed EviFile operation: on the UI thread, BackgroundOperation(4) ends the operation
 * and shows the error toast.
 */
public final class ToastNotifier {
    public final Object activity;

    public ToastNotifier(Object activity) {
        this.activity = activity;
    }

    public final void onError() {
        ((BaseActivity) activity).runOnUiThread(new BackgroundOperation(4, this));
    }
}
