package unnamed;

import android.view.MenuItem;

/**
 * Callbacks of a menu towards the view that shows it: the menu's mode changed, or an item was
 * chosen (returns true when the item was handled).
 */
public interface MenuPresenterCallback {
    void onMenuChanged(MenuModel menu);

    boolean onMenuItemSelected(MenuModel menu, MenuItem item);
}
