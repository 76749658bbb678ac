package unnamed;

/**
 * Runs a hovered menu item after the hover delay: closes the menu cascaded after the hovered one
 * (next), then opens the item's submenu, if any, keeping the menus open.
 */
public final class PostAction implements Runnable {
    public final int kind;
    public final BarcodeCallback callback;
    public final ListEntry next;
    public final MenuItem2 item;
    public final MenuModel menu;
    /** The object this action works for when it runs for the measurement tasks; unset for menus. */
    public Object delegate;

    public PostAction(BarcodeCallback callback, ListEntry next, MenuItem2 item, MenuModel menu, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (this.next != null) {
            this.next.menu.close(false);
        }
        if (this.item.enabled && this.item.subMenu != null) {
            this.menu.performItemAction(this.item, null, MenuModel.FLAG_PERFORM_NO_CLOSE);
        }
    }
}
