package unnamed;

import android.view.View;

/**
 * The boolean accessibility states of a view, read from the framework (API 28).
 */
public final class ViewStateReader {
    private ViewStateReader() {
    }

    public static boolean isStateEnabled(View view) {
        return view.isScreenReaderFocusable();
    }

    public static boolean isAlternateStateEnabled(View view) {
        return view.isAccessibilityHeading();
    }
}
