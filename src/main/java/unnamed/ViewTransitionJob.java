package unnamed;

import android.view.ViewGroup;

/**
 * End of a fragment view's exit transition, run by DispatchRunnable4 (kinds 0 and 1): view is the
 * fragment or its view, callback the listener to tell, owner the cancellation signal.
 */
public final class ViewTransitionJob {
    public final ViewGroup container;
    public final Object view;
    public final Object callback;
    public final Object owner;

    public ViewTransitionJob(ViewGroup container, Object view, Object callback, Object owner) {
        this.container = container;
        this.view = view;
        this.callback = callback;
        this.owner = owner;
    }
}
