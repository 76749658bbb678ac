package unnamed;

import android.view.MenuItem;

/**
 * An item of a menu: title, shortcut, visibility, enabled state, optional submenu and the listener
 * run when it is chosen.
 */
public final class MenuItem2 {
    public final MenuModel menu;
    public CharSequence title;
    public char shortcut;
    public boolean visible = true;
    public boolean enabled = true;
    public SubMenuModel subMenu;
    public Runnable action;

    public MenuItem2(MenuModel menu, CharSequence title) {
        this.menu = menu;
        this.title = title;
    }

    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            this.menu.onItemsChanged(true);
        }
    }

    /** Runs the item's action; returns whether there was one. */
    public final boolean invoke() {
        if (this.action != null) {
            this.action.run();
            return true;
        }
        return false;
    }
}
