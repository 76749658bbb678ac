package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Window insets over the platform's, read through the implementation that matches the SDK level.
 * Without platform insets the base implementation reports consumed, empty insets.
 */
public final class WindowInsetsCompat2 {
    public final WindowInsetsImpl impl;

    public WindowInsetsCompat2(WindowInsets insets) {
        int sdk = Build.VERSION.SDK_INT;
        if (insets == null) {
            impl = new WindowInsetsImpl(this);
        } else if (sdk >= 29) {
            impl = new InsetsImpl(this, insets);
        } else if (sdk >= 21) {
            impl = new ApiWindowInsets(this, insets);
        } else {
            impl = new WindowInsetsBase(this, insets);
        }
    }

    /**
     * Wraps the platform insets. With a view attached to a window, the root view's insets and
     * bounds are copied in too.
     */
    public static WindowInsetsCompat2 toWindowInsetsCompat(WindowInsets insets, View view) {
        WindowInsetsCompat2 compat = new WindowInsetsCompat2(Objects.requireNonNull(insets));
        if (view != null && view.isAttachedToWindow()) {
            WindowInsets rootInsets = view.getRootWindowInsets();
            compat.impl.setRootInsets(rootInsets == null ? null : toWindowInsetsCompat(rootInsets, null));
            compat.impl.onViewAttached(view.getRootView());
        }
        return compat;
    }

    public int getTopInset() {
        return impl.getSystemInsets().top;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof WindowInsetsCompat2 && Objects.equals(impl, ((WindowInsetsCompat2) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
