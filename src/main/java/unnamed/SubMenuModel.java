package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A submenu opened from an item of its parent menu, with an optional header (view, or icon and
 * title).
 */
public final class SubMenuModel extends MenuModel {
    public final MenuModel parent;
    public final MenuItem2 item;
    public CharSequence headerTitle;
    public Drawable headerIcon;
    public View headerView;

    public SubMenuModel(MenuModel parent, MenuItem2 item) {
        super(parent.context);
        this.parent = parent;
        this.item = item;
        this.headerTitle = item.title;
        item.subMenu = this;
    }

    @Override
    public final MenuModel getParent() {
        return this.parent;
    }
}
