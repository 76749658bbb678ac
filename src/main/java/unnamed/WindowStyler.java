package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Gives a dialog window a plain background of the given color, so the layout's own shape shows
 * (0: transparent).
 */
public final class WindowStyler {

    private WindowStyler() {
    }

    public static void applyBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
