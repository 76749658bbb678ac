package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Small window and type helpers.
 */
public abstract class CompatUtils {

    /**
     * Reached only for a target whose type the handler does not serve: always throws.
     */
    public static void checkTarget(Object target) {
        throw new ClassCastException("Unexpected handler target: " + target);
    }

    /**
     * Gives the window a plain background of the given colour (0: transparent).
     */
    public static void setSystemBarsBehavior(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
