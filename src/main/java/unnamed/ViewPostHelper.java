package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View queries and posting for RecyclerView work, handed on to View and ViewCompat.
 */
public final class ViewPostHelper {
    private ViewPostHelper() {
    }

    public static boolean hasTransientState(View view) {
        return ViewCompat.hasTransientState(view);
    }

    /** Runs action on the next animation frame. */
    public static void post(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
    }

    public static void postDelayed(View view, Runnable action, long delayMillis) {
        view.postDelayed(action, delayMillis);
    }
}
