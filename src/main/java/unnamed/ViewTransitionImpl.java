package unnamed;

import android.view.View;

/**
 * Adds the transition alpha and visibility of a view. Before API 29 they are the view's plain
 * alpha and visibility.
 */
public class ViewTransitionImpl extends ViewCompatImplApi22 {

    public float getAlphaValue(View view) {
        return view.getAlpha();
    }

    public void setAlphaValue(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void setVisibilityValue(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
