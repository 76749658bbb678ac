/*
 * Keeps a view shown in a group's overlay for the length of a transition: it is added to the
 * overlay on start and removed on end. On removal the anchor's saved tag is cleared and this
 * listener is detached.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

public final class OverlayTransition extends TransitionAdapter {
	public final TransitionCallback transition;
	public final ViewGroup overlayGroup;
	public final View overlayView;
	public final View anchorView;

	public OverlayTransition(TransitionCallback transition, ViewGroup overlayGroup, View overlayView, View anchorView) {
		this.transition = transition;
		this.overlayGroup = overlayGroup;
		this.overlayView = overlayView;
		this.anchorView = anchorView;
	}

	@Override
	public final void onTransitionEnd() {
		this.overlayGroup.getOverlay().remove(this.overlayView);
	}

	@Override
	public final void onTransitionStart() {
		View view = this.overlayView;
		// If the view already has a parent it isn't added; instead the callback's animators are
		// cancelled, last first, and its listeners are released.
		if (view.getParent() == null) {
			this.overlayGroup.getOverlay().add(view);
		} else {
			TransitionCallback callback = this.transition;
			ArrayList animators = callback.animators;
			int i = animators.size();

			while (--i >= 0) {
				((Animator) animators.get(i)).cancel();
			}

			ArrayList listeners = callback.listeners;
			if (listeners != null && listeners.size() > 0) {
				// Releases run over a clone taken first, so listeners that change
				// callback.listeners during release don't shift the loop.
				ArrayList listenersCopy = (ArrayList) callback.listeners.clone();
				int count = listenersCopy.size();

				for (int index = 0; index < count; ++index) {
					((PlaybackController) listenersCopy.get(index)).release();
				}
			}
		}
	}

	@Override
	public final void onTransitionRemoved(TransitionCallback transition) {
		this.anchorView.setTag(R.id.save_overlay_view, null);
		this.overlayGroup.getOverlay().remove(this.overlayView);
		transition.removeListener(this);
	}
}
