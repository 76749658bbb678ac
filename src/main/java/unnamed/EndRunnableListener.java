/*
 * Adapts a transition listener to a single callback: the end of the transition runs endAction,
 * while start, cancel, pause and resume are left empty. The same runnable runs on every end
 * callback the transition sends.
 */
package unnamed;

import android.transition.Transition;

/**
 * Runs a runnable when the transition ends.
 */
public final class EndRunnableListener implements Transition.TransitionListener {
    public final Runnable endAction;

    public EndRunnableListener(Runnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        endAction.run();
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
