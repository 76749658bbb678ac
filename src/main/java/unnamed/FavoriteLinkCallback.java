package unnamed;

import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;

import java.util.ArrayList;

/**
 * Answer to "make this label the website's favourite?", asked when other labels of the same type
 * are already linked to the website. Yes makes the new link the only favourite among them. Either
 * way (or when the question is closed) the request goes on to read the chosen label.
 */
public final class FavoriteLinkCallback implements ChoiceCallback {
    public final RemoteConnectionActivity activity;
    public final ArrayList<Label> linkedLabels;
    public final LabelRecord website;
    public final Label label;
    public boolean answered;

    public FavoriteLinkCallback(RemoteConnectionActivity activity, ArrayList<Label> linkedLabels, LabelRecord website, Label label) {
        this.activity = activity;
        this.linkedLabels = linkedLabels;
        this.website = website;
        this.label = label;
    }

    @Override
    public final void onChoiceChanged(boolean choice) {
        if (answered) {
            return;
        }
        answered = true;
        if (choice) {
            for (final Label linked : linkedLabels) {
                activity.linkDb.setLinkFav(linked.id, website.id, false);
            }
            activity.linkDb.setLinkFav(label.id, website.id, true);
        }
        readLabel();
    }

    /** No label is picked in this question; a label handed here is read instead. */
    @Override
    public final void onLabelSelected(Label selected, boolean cancelled) {
        if (answered) {
            return;
        }
        answered = true;
        if (selected != null && !cancelled) {
            activity.selectedEntry = selected;
        }
        readLabel();
    }

    @Override
    public final void onDismissed() {
        if (!answered) {
            answered = true;
            readLabel();
        }
    }

    private void readLabel() {
        activity.requestState = ListTaskType.LOAD_LABEL;
        activity.showViews();
        activity.showProgressDialog();
    }
}
