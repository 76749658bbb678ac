package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A screen part with a hidden message (shown when its info button is tapped) and a frame whose
 * content can be replaced.
 */
public class LayoutHolder {

    public View messageView;

    /** Puts view into frame in place of what it held. */
    public void attach(View view, FrameLayout frame) {
        frame.removeAllViews();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view);
    }
}
