package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Label field watchers. Built with a kind (3: the BIP39 add dialog), it keeps the "count/15"
 * counter under the label field. Built with a filter field, it filters a label list: the adapter
 * shows the labels whose name contains the typed text, ignoring case; it keeps the full list to
 * filter from.
 */
public final class LabelTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;
    public final EditText filterInput;
    public final List<Label> labels;
    public final LabelListAdapter adapter;

    public LabelTextWatcher(int kind, Bip39AddDialogFragment fragment) {
        this.kind = kind;
        this.target = fragment;
        this.filterInput = null;
        this.labels = null;
        this.adapter = null;
    }

    /** showIcons is the adapter's own setting (one icon per label), which filtering keeps. */
    public LabelTextWatcher(EditText filterInput, List<Label> labels, LabelListAdapter adapter, boolean showIcons) {
        this.kind = -1;
        this.target = null;
        this.filterInput = filterInput;
        this.labels = labels;
        this.adapter = adapter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.kind == 3) {
            ((Bip39AddDialogFragment) this.target).labelText.setText(String.format(Locale.US, "%d/%d", editable.length(), 15));
            return;
        }
        String filter = editable.toString().toLowerCase(Locale.ROOT);
        ArrayList<Label> shown = new ArrayList<>();
        for (Label label : this.labels) {
            if (label.name != null && label.name.toLowerCase(Locale.ROOT).contains(filter)) {
                shown.add(label);
            }
        }
        this.adapter.items = shown;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
