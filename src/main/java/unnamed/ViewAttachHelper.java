package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View attachment check, handed on to ViewCompat.
 */
public final class ViewAttachHelper {
    private ViewAttachHelper() {
    }

    public static boolean isAttachedToWindow(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }
}
