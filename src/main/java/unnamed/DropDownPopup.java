package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A list popup anchored to a view (the appcompat ListPopupWindow does the popup work). listView is
 * the list made by createMenuView, once there is one.
 */
public class DropDownPopup extends ListPopupWindow {
    public StateView listView;
    public boolean modal;

    public DropDownPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setModal(boolean modal) {
        this.modal = modal;
        super.setModal(modal);
    }

    public StateView createMenuView(Context context, boolean hijackFocus) {
        return new StateView(context, hijackFocus);
    }
}
