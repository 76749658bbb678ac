/*
 * Presents a menu's items as a list adapter while hiding the menu's expanded item. selectedIndex
 * caches that item's position in menu.items; getCount subtracts one while it is set and getItem
 * skips over it. The cache is recomputed at construction and on every notifyDataSetChanged, so it
 * must be refreshed whenever the items change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final ExpandedMenuPresenter presenter;
    public int selectedIndex = -1;

    public MenuItemAdapter(ExpandedMenuPresenter expandedMenuPresenter) {
        this.presenter = expandedMenuPresenter;
        findExpandedIndex();
    }

    /**
     * Compares by identity, so only the same object as expandedItem matches; the index is -1 when
     * there is no expanded item or it is not in the list.
     */
    public final void findExpandedIndex() {
        ExpandedMenuPresenter expandedMenuPresenter = presenter;
        MenuItem2 menuItem = expandedMenuPresenter.menu.expandedItem;
        if (menuItem != null) {
            MenuModel menuBuilder = expandedMenuPresenter.menu;
            menuBuilder.refreshItems();
            ArrayList items = menuBuilder.items;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i) == menuItem) {
                    selectedIndex = i;
                    return;
                }
            }
        }
        selectedIndex = -1;
    }

    public MenuItem2 getItem(int i) {
        ExpandedMenuPresenter expandedMenuPresenter = presenter;
        MenuModel menuBuilder = expandedMenuPresenter.menu;
        menuBuilder.refreshItems();
        ArrayList items = menuBuilder.items;
        expandedMenuPresenter.getClass();
        int i2 = 0 + i;
        int i3 = selectedIndex;
        // Positions at or past the hidden item shift up by one: with the expanded item at index 2,
        // adapter positions 0, 1, 2, 3 map to items 0, 1, 3, 4.
        if (i3 >= 0 && i2 >= i3) {
            i2++;
        }
        return (MenuItem2) items.get(i2);
    }

    public int getCount() {
        ExpandedMenuPresenter expandedMenuPresenter = presenter;
        MenuModel menuBuilder = expandedMenuPresenter.menu;
        menuBuilder.refreshItems();
        int size = menuBuilder.items.size();
        expandedMenuPresenter.getClass();
        int i = size + 0;
        if (selectedIndex >= 0) {
            return i - 1;
        }
        return i;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is; either way it must implement ItemDataHolder or the cast
        // below throws.
        if (view == null) {
            ExpandedMenuPresenter expandedMenuPresenter = presenter;
            view = expandedMenuPresenter.inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
        }
        ((ItemDataHolder) view).setItemData(getItem(i));
        return view;
    }

    public void notifyDataSetChanged() {
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
