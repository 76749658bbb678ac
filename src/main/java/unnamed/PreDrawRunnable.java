/*
 * Runs an action once, just before the view's next draw. The listener removes itself first so
 * later frames don't repeat it, and returning true lets that draw go ahead.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawRunnable implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final Runnable action;

    public PreDrawRunnable(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.action.run();
        return true;
    }
}
