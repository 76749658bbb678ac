/*
 * Shows a PopupWindow as a drop-down below an anchor view, with x and y offsets and gravity.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupHelper {
    public static void showDropDown(PopupWindow window, View anchor, int xOff, int yOff, int gravity) {
        window.showAsDropDown(anchor, xOff, yOff, gravity);
    }
}
