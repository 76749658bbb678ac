package unnamed;

import android.view.MenuItem;

/**
 * Told when the pointer enters (onMenuItemSelected) or leaves (onMenuModeChanged) a menu item.
 */
public interface ViewCallback {
    void onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuModeChanged(MenuModel menu, MenuItem item);
}
