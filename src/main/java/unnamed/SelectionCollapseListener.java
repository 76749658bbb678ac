package unnamed;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Waits for the label list of a LabelListDialogFragment to finish collapsing after a row was
 * chosen, then hands the chosen label to the dialog's selection callback and closes the dialog.
 */
public final class SelectionCollapseListener implements ExpansionListener {
    public final LabelListDialogFragment owner;
    public final ActivityMode action;
    public final Label label;

    public SelectionCollapseListener(LabelListDialogFragment owner, ActivityMode action, Label label) {
        this.owner = owner;
        this.action = action;
        this.label = label;
    }

    @Override
    public final void onExpansionUpdate(int state) {
        if (state != ExpandableLayout.State.COLLAPSED) {
            return;
        }
        AdapterCallbacks callbacks = owner.selectListener;
        if (callbacks != null) {
            callbacks.setSelected(label, action == ActivityMode.ONE);
        }
        owner.dismiss();
    }
}
