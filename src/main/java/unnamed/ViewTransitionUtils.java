package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewTransitionUtils {
    /**
     * Property for the view's <code>translationAlpha</code>.
     */
    public static final TargetProperty TRANSLATION_ALPHA;

    public static final ViewCompatImpl IMPL;
    static {
        final int version = Build.VERSION.SDK_INT;
        // Checks run from the newest API level down, so each device gets the most specific
        // implementation.
        if (version >= 29) {
            IMPL = new ViewTransitionAccessor();
        } else if (version >= 23) {
            IMPL = new ViewTransitionImpl();
        } else if (version >= 22) {
            IMPL = new ViewCompatImplApi22();
        } else if (version >= 21) {
            IMPL = new ViewCompatImplApi21();
        } else {
            IMPL = new ViewCompatImpl();
        }
        TRANSLATION_ALPHA = new TargetProperty(6, Float.class, "translationAlpha");
        new TargetProperty(7, Rect.class, "clipBounds");
    }

    /**
     * Updates the bounding box of the supplied view.
     *
     * @param view The view to update.
     * @param x    The new left bounds.
     * @param y    The new top bounds.
     * @param x2   The new right bounds.
     * @param y2   The new bottom bounds.
     */
    public static void setBounds(View view, final int x, final int y, final int x2,
                                 final int y2) {
        // All view bound changes go through the implementation chosen for the running API level.
        IMPL.setBoundsLtrb(view, x, y, x2, y2);
    }
}
