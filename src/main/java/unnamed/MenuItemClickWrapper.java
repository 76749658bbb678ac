package unnamed;

import android.view.MenuItem;

/**
 * Une encapsulation du {@link MenuItem.OnMenuItemClickListener} qui lui transmet l'item converti par le {@link MenuHelper}.
 */
public final class MenuItemClickWrapper implements MenuItem.OnMenuItemClickListener {
    public final MenuHelper menuHelper;
    public final MenuItem.OnMenuItemClickListener listener;

    public MenuItemClickWrapper( MenuHelper menuHelper,  MenuItem.OnMenuItemClickListener listener) {
        this.menuHelper = menuHelper;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemClick( MenuItem item) {
        // The listener gets the item converted by menuHelper, not the raw item, and its return
        // value is passed back unchanged.
        return this.listener.onMenuItemClick(this.menuHelper.wrapMenuItem(item));
    }
}
