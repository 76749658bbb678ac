package unnamed;

import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

/**
 * Cascading menus shown from one anchor view: the popups in opening order, and the handler that
 * delays opening a submenu while the pointer hovers.
 */
public final class RecyclerHost {
    public final Handler handler;
    public final ArrayList<ListEntry> entries = new ArrayList<>();
    public View anchorView;

    public RecyclerHost(Handler handler) {
        this.handler = handler;
    }

    public final boolean isShowing() {
        return this.entries.size() > 0 && this.entries.get(0).popup.isShowing();
    }

    /** Dismisses the shown popups, the last opened first. */
    public final void dismiss() {
        for (int i = this.entries.size() - 1; i >= 0; i--) {
            PopupMenuHelper popup = this.entries.get(i).popup;
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
