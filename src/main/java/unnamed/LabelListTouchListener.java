package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrobex.app.User.LabelListSelectFragment;

public final class LabelListTouchListener implements RecyclerView.OnItemTouchListener {
    public final LabelListSelectFragment fragment;

    public LabelListTouchListener(LabelListSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // If the expandable layout is expanded, the menu toggles. Returning false never consumes
        // the touch, so the list still receives it.
        if (this.fragment.fragmentExpandableLayout.isExpanded()) {
            this.fragment.toggleMenu();
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }
}
