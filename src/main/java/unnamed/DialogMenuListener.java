/*
 * Ties a menu to the alert dialog that shows it: item clicks run the chosen menu item, keys go to
 * the menu's shortcuts, dismissing the dialog reports the menu closed to the presenter, and
 * closing the menu dismisses the dialog. menuBuilder and dialog are assigned after construction
 * and must be set before clicks, dismissal or the keys 82 and 4 arrive.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class DialogMenuListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuCallback {
    public ExpandedMenuPresenter menuBuilder;
    public AppAlertDialog dialog;

    public final MenuModel menu;

    public DialogMenuListener(MenuModel menu) {
        this.menu = menu;
    }

    @Override
    public final void onCloseMenu(MenuModel closedMenu, boolean allMenusAreClosing) {
        // Dismisses the dialog when every menu is closing or this one is; a different submenu
        // closing leaves it open.
        if (allMenusAreClosing || closedMenu == this.menu) {
            AppAlertDialog currentDialog = this.dialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        // The presenter's adapter is built lazily on the first click, and which is then resolved
        // to an item through it.
        ExpandedMenuPresenter presenter = this.menuBuilder;
        if (presenter.adapter == null) {
            presenter.adapter = new MenuItemAdapter(presenter);
        }

        MenuItem2 item = presenter.adapter.getItem(which);
        this.menu.performItemAction(item, null, 0);
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        // Passes true as allMenusAreClosing so the presenter is told the whole menu is closing.
        this.menuBuilder.onCloseMenu(this.menu, true);
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        MenuModel currentMenu = this.menu;
        // Keys other than 82 and 4 go straight to the menu's shortcut handling.
        if (keyCode != 82 && keyCode != 4) {
            return currentMenu.performShortcut(keyCode, event, 0);
        } else {
            KeyEvent.DispatcherState dispatcherState;
            // A first press (action 0, no repeat) only starts tracking and consumes the key; a
            // later action 1 that was not canceled and is still tracked closes the menu and
            // dismisses the dialog. Every other case, including a missing window, decor view or
            // dispatcher state, falls through to the shortcut lookup.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        dispatcherState = decorView.getKeyDispatcherState();
                        if (dispatcherState != null) {
                            dispatcherState.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        dispatcherState = decorView.getKeyDispatcherState();
                        if (dispatcherState != null && dispatcherState.isTracking(event)) {
                            currentMenu.close(true);
                            dialogInterface.dismiss();
                            return true;
                        }
                    }
                }
            }

            return currentMenu.performShortcut(keyCode, event, 0);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel subMenu) {
        return false;
    }
}
