package unnamed;

import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

/**
 * Hides a fragment's view once its exit transition ends and shows the exiting views again (they
 * were made visible only for the transition to run on).
 */
public final class ViewsTransitionListener implements Transition.TransitionListener {
    public final View fragmentView;
    public final ArrayList exitingViews;

    public ViewsTransitionListener(View fragmentView, ArrayList exitingViews) {
        this.fragmentView = fragmentView;
        this.exitingViews = exitingViews;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // Re-registering moves this listener to the end of the list, so it hears the end after
        // the others.
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        transition.removeListener(this);
        fragmentView.setVisibility(View.GONE);
        int count = exitingViews.size();
        for (int i = 0; i < count; i++) {
            ((View) exitingViews.get(i)).setVisibility(View.VISIBLE);
        }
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
