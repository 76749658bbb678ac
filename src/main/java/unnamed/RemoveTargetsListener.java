/*
 * Listener on a merged transition that, once the transition starts, calls replaceTargetsIn on impl
 * for up to three transitions, each with its own view list. It pairs enterTransition with
 * enteringViews, exitTransition with exitingViews and sharedElementTransition with
 * sharedElementsIn. All of its state is fixed at construction. When the transition ends it
 * unregisters itself; cancel, pause and resume do nothing.
 */
package unnamed;

import android.transition.Transition;

import java.util.ArrayList;

/**
 * When the merged transition starts, takes the placeholder targets off the enter, exit and shared
 * element transitions; it unregisters itself at the end.
 */
public final class RemoveTargetsListener implements Transition.TransitionListener {
    /**
     * Each transition is typed Object and only handed to impl. Any of the three may be null, and
     * then its view list is never read.
     */
    public final TransitionImpl impl;
    public final Object enterTransition;
    public final ArrayList enteringViews;
    public final Object exitTransition;
    public final ArrayList exitingViews;
    public final Object sharedElementTransition;
    public final ArrayList sharedElementsIn;

    public RemoveTargetsListener(TransitionImpl impl, Object enterTransition, ArrayList enteringViews, Object exitTransition, ArrayList exitingViews, Object sharedElementTransition, ArrayList sharedElementsIn) {
        this.impl = impl;
        this.enterTransition = enterTransition;
        this.enteringViews = enteringViews;
        this.exitTransition = exitTransition;
        this.exitingViews = exitingViews;
        this.sharedElementTransition = sharedElementTransition;
        this.sharedElementsIn = sharedElementsIn;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // Each transition that is present gets replaceTargetsIn with its view list and null as the
        // second list; a missing transition is skipped.
        if (enterTransition != null) {
            impl.replaceTargetsIn(enterTransition, enteringViews, null);
        }
        if (exitTransition != null) {
            impl.replaceTargetsIn(exitTransition, exitingViews, null);
        }
        if (sharedElementTransition != null) {
            impl.replaceTargetsIn(sharedElementTransition, sharedElementsIn, null);
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Unregistering here keeps a later run of the same transition from repeating the target
        // changes.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
