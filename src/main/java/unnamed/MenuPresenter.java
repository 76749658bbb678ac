package unnamed;

import android.content.Context;

/**
 * Shows a menu and hears of its changes, submenus and closing.
 */
public interface MenuPresenter {
    void initForMenu(Context context, MenuModel menu);

    void updateMenuView();

    void setCallback(MenuCallback callback);

    boolean onSubMenuSelected(SubMenuModel subMenu);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean flagActionItems();

    boolean expandItemActionView(MenuItem2 item);

    boolean collapseItemActionView(MenuItem2 item);
}
