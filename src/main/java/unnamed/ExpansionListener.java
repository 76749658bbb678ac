package unnamed;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Receives the state of an ExpandableLayout (0 collapsed, 1 collapsing, 2 expanding, 3 expanded)
 * each time its expansion changes.
 */
public interface ExpansionListener extends ExpandableLayout.OnExpansionUpdateListener {

    @Override
    void onExpansionUpdate(int state);
}
