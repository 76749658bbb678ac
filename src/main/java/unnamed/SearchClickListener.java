/*
 * Handles clicks for label searching in two modes chosen by kind. A non-zero kind, built from a
 * label list fragment, stores the labels, their distinct types, the filter mode, the activity and
 * a result callback in static fields of LabelSearchDialogFragment, then shows that dialog. Kind 0,
 * built by the dialog, reads those same static fields back, filters, and delivers through the
 * stored callback, so a list-side click must have run before any dialog-side click.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.lorrobex.app.User.LabelListSelectFragment;

import net.cachapa.expandablelayout.ExpandableLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Label search. Kind 1 (search button of a label list) opens the search dialog over the list's
 * labels, limited to their types; the labels found replace the list shown. Kind 0 (search button
 * of the dialog) keeps the labels whose type is ticked in the dialog (all types when none is) and
 * whose name holds the typed text, hands them to the dialog's result callback, folds the type list
 * and closes the dialog.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The LabelListSelectFragment on the list path, the LabelSearchDialogFragment for kind 0;
     * onClick casts it according to kind.
     */
    public final Object owner;
    /**
     * Label objects on the list path, but the dialog's type names for kind 0, indexed in step with
     * dialog.selectionStates.
     */
    public final ArrayList labels;
    public final int type;
    /**
     * Null from the fragment constructor; only kind 0 reads this and typeLayout.
     */
    public final EditText searchText;
    public final ExpandableLayout typeLayout;

    public SearchClickListener(LabelListSelectFragment fragment, int type, ArrayList<Label> labels, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.type = type;
        this.labels = labels;
        this.searchText = null;
        this.typeLayout = null;
    }

    public SearchClickListener(LabelSearchDialogFragment dialog, ArrayList typeNames, EditText searchText, ExpandableLayout typeLayout) {
        this.kind = 0;
        this.owner = dialog;
        this.type = 0;
        this.labels = typeNames;
        this.searchText = searchText;
        this.typeLayout = typeLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final LabelSearchDialogFragment dialog = (LabelSearchDialogFragment) owner;
                final ArrayList<String> types = new ArrayList<>();
                for (int i = 0; i < labels.size(); i++) {
                    // selectionStates runs parallel to the type names: with types [A, B] and ticks
                    // [false, true], only B is kept. A null array counts as nothing ticked.
                    if (dialog.selectionStates != null && Boolean.TRUE.equals(dialog.selectionStates[i])) {
                        types.add((String) labels.get(i));
                    }
                }
                if (types.isEmpty()) {
                    types.addAll(labels);
                }
                // Both sides are lowercased with Locale.ROOT, so matching ignores case; empty text
                // matches every name of a kept type.
                final String text = searchText.getText().toString().toLowerCase(Locale.ROOT);
                final ArrayList<Label> found = new ArrayList<>();
                // labelResults is the full list the list path stored, so each search filters from
                // it, not from what the previous search left on screen.
                for (final Object item : LabelSearchDialogFragment.labelResults) {
                    final Label label = (Label) item;
                    if (types.contains(label.type) && label.name.toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(label);
                    }
                }
                typeLayout.setExpanded(false, true);
                // An empty result still goes to the callback, which then empties the shown list.
                LabelSearchDialogFragment.labelStore.onResult(found);
                dialog.dismiss();
                return;
            }
            default: {
                final LabelListSelectFragment fragment = (LabelListSelectFragment) owner;
                final ArrayList<String> types = new ArrayList<>();
                for (final Object item : labels) {
                    final String labelType = ((Label) item).type;
                    // Each type is kept once, in first-seen order.
                    if (!types.contains(labelType)) {
                        types.add(labelType);
                    }
                }
                LabelSearchDialogFragment.contextRef = new WeakReference<>(fragment.requireActivity());
                LabelSearchDialogFragment.filterMode = type;
                LabelSearchDialogFragment.searchTerms = types.toArray(new String[0]);
                LabelSearchDialogFragment.labelResults = labels;
                // The callback copies the result into a new list for the adapter and redraws it.
                LabelSearchDialogFragment.labelStore = result -> {
                    fragment.adapter.items = new ArrayList<>(result);
                    fragment.adapter.notifyDataSetChanged();
                };
                new LabelSearchDialogFragment().show(fragment.getParentFragmentManager(), "searchLabelDialog");
            }
        }
    }
}
