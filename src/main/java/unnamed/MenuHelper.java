package unnamed;

import android.content.Context;
import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

import java.util.HashMap;

/**
 * Turns support menu items into platform MenuItems for listeners that expect them, keeping one
 * wrapper per item.
 */
public final class MenuHelper {
    public final Context context;
    public final HashMap<MenuItem, MenuItem> wrappers = new HashMap<>();

    public MenuHelper(Context context) {
        this.context = context;
    }

    /** A support item is wrapped (once); any other item is already a platform item. */
    public final MenuItem wrapMenuItem(MenuItem item) {
        if (!(item instanceof SupportMenuItem)) {
            return item;
        }
        MenuItem wrapper = this.wrappers.get(item);
        if (wrapper == null) {
            wrapper = new androidx.appcompat.view.menu.MenuItemWrapperICS(this.context, (SupportMenuItem) item);
            this.wrappers.put(item, wrapper);
        }
        return wrapper;
    }
}
