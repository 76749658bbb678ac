/*
 * Adapts a platform ActionProvider to the base provider type: visibility, action-view creation and
 * the override check pass straight to the wrapped provider. Visibility changes reported by the
 * platform are routed through the registered callbacks to the owning item's menu, which is flagged
 * and refreshed. setVisibilityListener must run before any change can be relayed.
 */
package unnamed;

import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public final class ActionProviderWrapper extends BaseActionProvider implements ActionProvider.VisibilityListener {

    public DispatchingCallbacks listener;

    public ActionProviderWrapper(MenuHelper context, ActionProvider actionProvider) {
        super(context, actionProvider);
    }

    @Override

    public final boolean isVisible() {
        return actionProvider.isVisible();
    }

    @Override

    public final View onCreateActionView(MenuItem menuItem) {
        return actionProvider.onCreateActionView(menuItem);
    }

    @Override

    public final boolean overridesItemVisibility() {
        return actionProvider.overridesItemVisibility();
    }

    @Override

    public final void setVisibilityListener(DispatchingCallbacks dispatchingCallbacks) {
        this.listener = dispatchingCallbacks;
        actionProvider.setVisibilityListener(this);
    }

    @Override

    public final void onActionProviderVisibilityChanged(boolean z) {
        // With no callbacks registered, the change is dropped; otherwise the callbacks' target is
        // taken to be a MenuItem2, and its menu is flagged before onItemsChanged(true) runs.
        DispatchingCallbacks dispatchingCallbacks = this.listener;
        if (dispatchingCallbacks != null) {
            MenuModel menu = ((MenuItem2) dispatchingCallbacks.target).menu;
            menu.visibilityChanged = true;
            menu.onItemsChanged(true);
        }
    }
}
