/*
 * Adapts a platform WindowInsets to the compat insets base class: consume calls go to the platform
 * object and their results are wrapped again with a null second argument, while stable insets are
 * read from the platform once and then cached until replaced.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class ApiWindowInsets extends WindowInsetsBase {
    /**
     * Null means not yet computed; getStableInsets fills it on first use, and setStableInsets can
     * overwrite it or, with null, force a fresh read on the next get.
     */
    public Insets cachedStableInsets = null;

    public ApiWindowInsets(WindowInsetsCompat2 windowInsetsCompat, WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    @Override
    public WindowInsetsCompat2 consumeSystemWindowInsets() {
        return WindowInsetsCompat2.toWindowInsetsCompat(this.platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public WindowInsetsCompat2 consumeStableInsets() {
        return WindowInsetsCompat2.toWindowInsetsCompat(this.platformInsets.consumeStableInsets(), null);
    }

    @Override
    public final Insets getStableInsets() {
        if (this.cachedStableInsets == null) {
            this.cachedStableInsets = Insets.of(this.platformInsets.getStableInsetLeft(), this.platformInsets.getStableInsetTop(),
                    this.platformInsets.getStableInsetRight(), this.platformInsets.getStableInsetBottom());
        }
        return this.cachedStableInsets;
    }

    @Override
    public void setStableInsets(Insets insets2) {
        this.cachedStableInsets = insets2;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }
}
