package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A drop-down list popup kept under its anchor view and as wide as the anchor's content.
 */
public final class AnchorPopup extends ListPopupWindow {
    // The part of the anchor visible on screen, refreshed on each layout pass.
    public final Rect visibleRect = new Rect();

    public AnchorPopup(Context context, View anchorView) {
        super(context);
        setAnchorView(anchorView);
    }

    public void updateLayout() {
        View anchor = getAnchorView();
        setContentWidth(anchor.getWidth() - anchor.getPaddingLeft() - anchor.getPaddingRight());
    }
}
