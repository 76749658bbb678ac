package unnamed;

import android.view.View;

/**
 * Visibility state of a fragment's view, read from a View visibility value.
 */
public enum Visibility {
    REMOVED,
    VISIBLE,
    GONE,
    INVISIBLE;

    /**
     * View.VISIBLE, View.INVISIBLE and View.GONE map to their states; any other value throws.
     */
    public static Visibility from(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return VISIBLE;
            case View.INVISIBLE:
                return INVISIBLE;
            case View.GONE:
                return GONE;
            default:
                throw new IllegalArgumentException("Unknown visibility " + visibility);
        }
    }
}
