package unnamed;


/**
 * Told when the pointer enters (onMenuItemSelected) or leaves (onMenuModeChanged) a menu item.
 */
public interface ViewCallback {
    void onMenuItemSelected(MenuModel menu, MenuItem2 item);

    void onMenuModeChanged(MenuModel menu, MenuItem2 item);
}
