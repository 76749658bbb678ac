package unnamed;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A menu shown in one popup window next to its anchor view.
 */
public final class PopupHost {
    public final ListPopupWindow popup;
    public View anchorView;

    public PopupHost(ListPopupWindow popup, View anchorView) {
        this.popup = popup;
        this.anchorView = anchorView;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }
}
