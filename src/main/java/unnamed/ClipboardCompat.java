package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * View helpers that hand on to ViewCompat.
 */
public final class ClipboardCompat {
    /** Per-view tags kept while the views live. */
    public static final WeakHashMap<View, Object> viewTags = new WeakHashMap<>();

    private ClipboardCompat() {
    }

    public static boolean fitsSystemWindows(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    public static void requestInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    /** Moves the view horizontally by offset pixels. */
    public static void setTranslation(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
