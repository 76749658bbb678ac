package unnamed;

import android.content.Context;
import android.view.KeyEvent;

import java.util.ArrayList;

/**
 * A menu: its items, the presenters showing it, and the item whose action view is expanded.
 * items holds the visible items; it is rebuilt by refreshItems after visibilityChanged is set.
 */
public class MenuModel {
    /** performItemAction flag: keep the menu open after the action. */
    public static final int FLAG_PERFORM_NO_CLOSE = 1;

    public final Context context;
    public final ArrayList<MenuItem2> allItems = new ArrayList<>();
    public final ArrayList<MenuItem2> items = new ArrayList<>();
    public final ArrayList<MenuPresenter> presenters = new ArrayList<>();
    public MenuItem2 expandedItem;
    public boolean visibilityChanged = true;

    public MenuModel(Context context) {
        this.context = context;
    }

    /** The menu this one belongs to; a top-level menu is its own parent. */
    public MenuModel getParent() {
        return this;
    }

    public final MenuItem2 add(CharSequence title) {
        MenuItem2 item = new MenuItem2(this, title);
        this.allItems.add(item);
        onItemsChanged(true);
        return item;
    }

    public final void bindMenu(MenuPresenter presenter, Context context) {
        this.presenters.add(presenter);
        presenter.initForMenu(context, this);
    }

    /**
     * Tells the presenters the items changed; a structural change (an item added, removed or shown
     * or hidden) also makes the visible items be rebuilt.
     */
    public final void onItemsChanged(boolean structureChanged) {
        if (structureChanged) {
            this.visibilityChanged = true;
        }
        for (MenuPresenter presenter : new ArrayList<>(this.presenters)) {
            presenter.updateMenuView();
        }
    }

    public final void refreshItems() {
        if (!this.visibilityChanged) {
            return;
        }
        this.items.clear();
        for (MenuItem2 item : this.allItems) {
            if (item.visible) {
                this.items.add(item);
            }
        }
        this.visibilityChanged = false;
    }

    public final boolean hasVisibleItems() {
        refreshItems();
        return !this.items.isEmpty();
    }

    /**
     * Runs an item: a disabled item does nothing. An item with a submenu opens it through the
     * preferred presenter (or the first that accepts it); any other item closes all menus unless
     * flags holds FLAG_PERFORM_NO_CLOSE.
     */
    public final boolean performItemAction(MenuItem2 item, MenuPresenter preferred, int flags) {
        if (item == null || !item.enabled) {
            return false;
        }
        boolean invoked = item.invoke();
        if (item.subMenu != null) {
            boolean opened = false;
            if (preferred != null) {
                opened = preferred.onSubMenuSelected(item.subMenu);
            }
            for (int i = 0; !opened && i < this.presenters.size(); i++) {
                opened = this.presenters.get(i).onSubMenuSelected(item.subMenu);
            }
            invoked |= opened;
            if (!invoked) {
                close(true);
            }
        } else if ((flags & FLAG_PERFORM_NO_CLOSE) == 0) {
            close(true);
        }
        return invoked;
    }

    /** Runs the visible item whose shortcut is the character the key event types. */
    public final boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        char typed = Character.toLowerCase((char) event.getUnicodeChar());
        if (typed == 0) {
            return false;
        }
        refreshItems();
        for (MenuItem2 item : this.items) {
            if (item.shortcut != 0 && Character.toLowerCase(item.shortcut) == typed) {
                return performItemAction(item, null, flags);
            }
        }
        return false;
    }

    /** Tells every presenter the menu closed; allMenusAreClosing also closes parent menus. */
    public final void close(boolean allMenusAreClosing) {
        for (MenuPresenter presenter : new ArrayList<>(this.presenters)) {
            presenter.onCloseMenu(this, allMenusAreClosing);
        }
    }
}
