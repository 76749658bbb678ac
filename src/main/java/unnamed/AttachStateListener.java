/*
 * Runs one of two actions when a view is attached to a window, and which one depends on the
 * constructor used. The factory constructor sets mode 0: it calls k on the fragment, then forces
 * the effects controller for the parent of that fragment's root view to complete. The view
 * constructor sets mode 1: the listener unregisters itself from the watched view and requests
 * insets for it. Detaching does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    // Selects which attach action runs: 0 uses the factory, 1 the watched view
    public final int mode;
    public final androidx.fragment.app.a fragment;
    public final Object target;

    public AttachStateListener(final FragmentInflaterFactory factory, final androidx.fragment.app.a fragment) {
        this.mode = 0;
        this.target = factory;
        this.fragment = fragment;
    }

    @Override
    public final void onViewAttachedToWindow(final View view) {
        final int mode = this.mode;
        final Object target = this.target;
        switch (mode) {
            case 0: {
                final androidx.fragment.app.a stateManager = this.fragment;
                // The fragment reference is taken before k runs, but its root view's parent is
                // read after it.
                final AppFragment attachedFragment = stateManager.c;
                stateManager.k();
                EffectsController.getOrCreate((ViewGroup) attachedFragment.rootView.getParent(),
                        ((FragmentInflaterFactory) target).fragmentManager.getEffectsControllerFactory()).forceComplete();
                return;
            }
            default: {
                final View attachedView = (View) target;
                // Unregistering first means the insets request runs once for each time the
                // listener is registered.
                attachedView.removeOnAttachStateChangeListener(this);
                ClipboardCompat.requestInsets(attachedView);
                return;
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
    }

    public AttachStateListener(final androidx.fragment.app.a fragment, final View view) {
        this.mode = 1;
        this.fragment = fragment;
        this.target = view;
    }
}
