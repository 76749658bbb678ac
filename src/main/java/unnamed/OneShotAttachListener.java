package unnamed;

import android.view.View;

/**
 * Requests insets for a view once it is attached to a window, then unregisters itself.
 */
public final class OneShotAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        // Unregisters itself before requesting insets, so this runs only on the first attach.
        v.removeOnAttachStateChangeListener(this);
        ClipboardCompat.requestApplyInsets(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {}
}
