package unnamed;

/**
 * A menu shown in a cascade: its popup, the menu and the side it opened to.
 */
public final class ListEntry {
    public final PopupMenuHelper popup;
    public final MenuModel menu;
    public final int position;

    public ListEntry(PopupMenuHelper popup, MenuModel menu, int position) {
        this.popup = popup;
        this.menu = menu;
        this.position = position;
    }
}
