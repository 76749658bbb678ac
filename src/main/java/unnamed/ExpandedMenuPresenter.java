/*
 * Menu presenter that shows a menu as a list through MenuItemAdapter. A click on a list item is
 * passed back to the menu as an item action. When a submenu with visible items is selected, it
 * builds a dialog: a new presenter of the same kind is bound to the submenu, its adapter becomes
 * the dialog's list, and DialogMenuListener handles clicks, key presses and dismissal. The
 * callback set through setCallback is told when a submenu opens and when the menu closes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ExpandedMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public MenuItemAdapter adapter;
    public Context context;
    public LayoutInflater inflater;
    public MenuCallback callback;
    public ExpandedMenuView menuView;
    public MenuModel menu;

    public ExpandedMenuPresenter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean expandItemActionView(MenuItem2 menuItemImpl) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuItem2 menuItemImpl) {
        return false;
    }

    /**
     * Returns false and shows nothing when the submenu has no visible items; otherwise it opens a
     * dialog for the submenu and returns true.
     */
    @Override
    public final boolean onSubMenuSelected(SubMenuModel subMenu) {
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        DialogMenuListener dialogMenuListener = new DialogMenuListener(subMenu);
        AlertBuilderHolder builder = new AlertBuilderHolder(subMenu.context);

        // The nested presenter uses the dialog builder's context, so its list views inflate with
        // the dialog's context rather than this presenter's.
        ExpandedMenuPresenter expandedMenuPresenter = new ExpandedMenuPresenter(((DialogParams) builder.delegate).context);
        dialogMenuListener.menuBuilder = expandedMenuPresenter;
        expandedMenuPresenter.callback = dialogMenuListener;
        // Binding comes before the adapter lookup, so the submenu has already initialized the
        // nested presenter with itself as the menu when the adapter is created.
        subMenu.bindMenu(expandedMenuPresenter, subMenu.context);
        ExpandedMenuPresenter expandedMenuPresenter2 = dialogMenuListener.menuBuilder;
        // The adapter is created lazily, only if binding did not already create one.
        if (expandedMenuPresenter2.adapter == null) {
            expandedMenuPresenter2.adapter = new MenuItemAdapter(expandedMenuPresenter2);
        }
        MenuItemAdapter menuItemAdapter = expandedMenuPresenter2.adapter;
        Object obj = builder.delegate;
        ((DialogParams) obj).adapter = menuItemAdapter;
        ((DialogParams) obj).itemClickListener = dialogMenuListener;
        View view = subMenu.headerView;
        // A custom header view replaces the title; only without one are the submenu's icon and
        // title text used.
        if (view != null) {
            ((DialogParams) obj).customTitleView = view;
        } else {
            ((DialogParams) obj).icon = subMenu.headerIcon;
            ((DialogParams) obj).title = subMenu.headerTitle;
        }
        ((DialogParams) obj).onKeyListener = dialogMenuListener;
        dialogMenuListener.dialog = builder.buildDialog();
        // The listener receives the dismissal, so closing the dialog goes through the same object
        // that handles clicks and keys.
        dialogMenuListener.dialog.setOnDismissListener(dialogMenuListener);
        WindowManager.LayoutParams attributes = dialogMenuListener.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        dialogMenuListener.dialog.show();
        // The callback hears about the submenu only after the dialog has been shown.
        MenuCallback callback = this.callback;
        if (callback != null) {
            callback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Maps the clicked list position to its item through the adapter and lets the menu perform
        // that item's action, with this presenter as the source and flags 0.
        this.menu.performItemAction(this.adapter.getItem(i), this, 0);
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean z) {
        MenuCallback callback = this.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, z);
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuModel menu2) {
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // The menu is replaced every time; an existing adapter is told its data changed so the
        // list shows the new menu's items.
        this.menu = menu2;
        MenuItemAdapter menuItemAdapter = this.adapter;
        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void updateMenuView() {
        MenuItemAdapter menuItemAdapter = this.adapter;
        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setCallback(MenuCallback menuPresenterCallback) {
        this.callback = menuPresenterCallback;
    }

}
