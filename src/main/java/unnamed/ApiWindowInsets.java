package unnamed;

import android.view.WindowInsets;

public class ApiWindowInsets extends WindowInsetsBase {
    public Insets2 cachedStableInsets = null;

    public ApiWindowInsets(WindowInsetsCompat2 windowInsetsCompat, WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    @Override
    public WindowInsetsCompat2 consumeSystemWindowInsets() {
        // The platform consume call returns a new WindowInsets, so the result wraps that object
        // and this instance is unchanged.
        return WindowInsetsCompat2.create(this.platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public WindowInsetsCompat2 consumeStableInsets() {
        return WindowInsetsCompat2.create(this.platformInsets.consumeStableInsets(), null);
    }

    @Override
    public final Insets2 getStableInsets() {
        // Stable insets are built from the platform insets on first read and then cached. Later
        // reads return the cache, including any value stored through setStableInsets.
        if (this.cachedStableInsets == null) {
            this.cachedStableInsets = Insets2.of(this.platformInsets.getStableInsetLeft(), this.platformInsets.getStableInsetTop(),
                    this.platformInsets.getStableInsetRight(), this.platformInsets.getStableInsetBottom());
        }
        return this.cachedStableInsets;
    }

    @Override
    public void setStableInsets(Insets2 insets2) {
        // This replaces the cache. Passing null makes the next getStableInsets rebuild it from the
        // platform insets.
        this.cachedStableInsets = insets2;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }
}
