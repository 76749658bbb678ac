package unnamed;

import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

/**
 * An action provider of a menu item that hands on to a platform ActionProvider; menuHelper made
 * the wrapped item.
 */
public abstract class BaseActionProvider {
    public final MenuHelper menuHelper;
    public final ActionProvider actionProvider;

    public BaseActionProvider(MenuHelper menuHelper, ActionProvider actionProvider) {
        this.menuHelper = menuHelper;
        this.actionProvider = actionProvider;
    }

    public abstract boolean isVisible();

    public abstract View onCreateActionView(MenuItem menuItem);

    public abstract boolean overridesItemVisibility();

    public abstract void setVisibilityListener(DispatchingCallbacks listener);
}
