/*
 * Animation listener that ignores start and repeat and, on end, posts a DispatchRunnable4 carrying
 * itself to the container, so the follow-up runs later on the container's message queue instead of
 * inside the animation callback. Which fields hold which types depends on the constructor, as
 * recorded in kind.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.os.CancellationSignal;

public final class ViewAnimationEndListener implements Animation.AnimationListener {

    public ViewAnimationEndListener(ViewGroup viewGroup, BaseFragment fragment, TransitionListener viewInfo, CancellationSignal signal) {
        kind = 1;
        container = viewGroup;
        view = fragment;
        callback = viewInfo;
        owner = signal;
    }

    public ViewAnimationEndListener(HostBridge host, ViewGroup viewGroup, View view, TransitionCallback endCallback) {
        kind = 0;
        owner = host;
        container = viewGroup;
        this.view = view;
        callback = endCallback;
    }

    /**
     * Kind 0 posts the runnable with 1 and any other kind with 0, so the selector is the inverse
     * of kind.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
        case 0:
            container.post(new DispatchRunnable4(1, this));
            return;
        default:
            container.post(new DispatchRunnable4(0, this));
            return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * Kind 0: owner is a HostBridge, callback a TransitionCallback. Kind 1: view is a
     * BaseFragment, callback a TransitionListener, owner a CancellationSignal.
     */
    public final int kind;
    public final ViewGroup container;
    public final Object view;
    public final Object callback;
	public final Object owner;
}
