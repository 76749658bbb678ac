package unnamed;

/**
 * The menu currently shown by a presenter and the callback told of its menus.
 */
public final class MenuBuilder {
    public MenuCallback callback;
    public MenuModel currentMenu;
}
