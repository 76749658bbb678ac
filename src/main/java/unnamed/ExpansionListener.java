package unnamed;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Receives the state of an ExpandableLayout (0 collapsed, 1 collapsing, 2 expanding, 3 expanded)
 * each time its expansion changes; the fraction is not used.
 */
public interface ExpansionListener extends ExpandableLayout.OnExpansionUpdateListener {

    void onExpansionUpdate(int state);

    @Override
    default void onExpansionUpdate(float expansionFraction, int state) {
        onExpansionUpdate(state);
    }
}
