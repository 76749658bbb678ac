package unnamed;

import android.view.MotionEvent;

import com.lorrobex.app.User.LabelListSelectFragment;

public final class LabelListTouchListener implements GestureTouchListener {
    public final LabelListSelectFragment fragment;

    public LabelListTouchListener(LabelListSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final boolean interceptTouch(MotionEvent motionEvent) {
        // If the expandable layout's b() is true, the menu toggles. Returning false never consumes
        // the touch, so the list still receives it.
        if (this.fragment.fragmentExpandableLayout.isExpanded()) {
            this.fragment.toggleMenu();
        }
        return false;
    }

    @Override
    public final void handleTouch(MotionEvent motionEvent) {
    }
}
