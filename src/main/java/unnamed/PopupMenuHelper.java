/*
 * A drop-down popup that builds its list as a HoverMenuListView and registers itself as that
 * view's hover listener. It forwards menu item selection and menu mode changes to an optional
 * listener. At class load it looks up PopupWindow's declared setTouchModal(boolean) by reflection,
 * but only on SDK 28 or lower. On newer SDKs, or when the method is absent, the handle stays null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class PopupMenuHelper extends DropDownPopup implements ViewCallback {
    public final static Method setTouchModalMethod;
    /**
     * This may be null, in which case both menu callbacks are dropped.
     */
    public ViewCallback menuListener;

    static {
        Method method = null;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt <= 28) {
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        } catch (NoSuchMethodException e) {
        }
        setTouchModalMethod = method;
    }

    public PopupMenuHelper(Context context, final int res, int i) {
        super(context, null, res, i);
    }

    @Override
    public final void onMenuItemSelected(MenuModel menu, final MenuItem2 item) {
        // The field is read once into a local, so the null check and the call see the same
        // listener.
        final ViewCallback callback = this.menuListener;
        if (callback != null) {
            callback.onMenuItemSelected(menu, item);
        }
    }

    @Override
    public final void onMenuModeChanged(MenuModel menu, MenuItem2 p1) {
        final ViewCallback callback = this.menuListener;
        if (callback != null) {
            callback.onMenuModeChanged(menu, p1);
        }
    }

    @Override
    public final StateView createMenuView(Context context, boolean openSubMenuUpwards) {
        HoverMenuListView menuView = new HoverMenuListView(context, openSubMenuUpwards);
        menuView.setHoverListener(this);
        return menuView;
    }

}
