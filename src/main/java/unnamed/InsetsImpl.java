/*
 * Insets view over a platform WindowInsets that converts system gesture insets once and caches
 * them, wraps the platform's inset result in a new compat object, and ignores stable-inset
 * updates.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class InsetsImpl extends ApiWindowInsets {

    public Insets systemGestureInsets = null;

    public InsetsImpl(WindowInsetsCompat2 insetsCompat, WindowInsets insets) {
        super(insetsCompat, insets);
    }

    @Override
    public Insets getSystemGestureInsets() {
        // Converted only on first call; later calls return the cached value even if platformInsets
        // changes.
        if (systemGestureInsets == null) {
            systemGestureInsets = Insets.toCompatInsets(platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public WindowInsetsCompat2 inset(int left, int top, int right, int bottom) {
        return WindowInsetsCompat2.toWindowInsetsCompat(platformInsets.inset(left, top, right, bottom), null);
    }

    @Override
    public void setStableInsets(Insets insets) {
    }

}
