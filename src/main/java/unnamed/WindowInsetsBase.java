/*
 * Answers inset queries from one wrapped platform WindowInsets. getSystemInsets reads the four
 * system-window sides once and caches them. inset returns a new wrapper whose system insets are
 * reduced by the given amounts.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Insets read from the platform WindowInsets (API 20).
 */
public class WindowInsetsBase extends WindowInsetsImpl {
    public final WindowInsets platformInsets;
    public Insets systemInsets = null;

    public WindowInsetsBase(WindowInsetsCompat2 host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public boolean isRound() {
        return platformInsets.isRound();
    }

    @Override
    public final Insets getSystemInsets() {
        // Filled on the first call only; later calls return the cached object.
        if (systemInsets == null) {
            systemInsets = Insets.of(platformInsets.getSystemWindowInsetLeft(), platformInsets.getSystemWindowInsetTop(),
                    platformInsets.getSystemWindowInsetRight(), platformInsets.getSystemWindowInsetBottom());
        }
        return systemInsets;
    }

    @Override
    public WindowInsetsCompat2 inset(int left, int top, int right, int bottom) {
        // Each side is reduced and floored at 0, so insetting 30 from a left inset of 20 gives 0,
        // not -10. No view is passed, so no root insets are copied into the result.
        return WindowInsetsCompat2.toWindowInsetsCompat(
                platformInsets.replaceSystemWindowInsets(
                        Math.max(0, platformInsets.getSystemWindowInsetLeft() - left),
                        Math.max(0, platformInsets.getSystemWindowInsetTop() - top),
                        Math.max(0, platformInsets.getSystemWindowInsetRight() - right),
                        Math.max(0, platformInsets.getSystemWindowInsetBottom() - bottom)), null);
    }

    /**
     * Below API 21 there are no stable insets to keep, so the value is not stored.
     */
    public void setStableInsets(Insets insets) {
    }
}
