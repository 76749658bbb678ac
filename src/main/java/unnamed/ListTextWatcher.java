/*
 * Filters a fixed label list against the search text after each edit and hands the matches to the
 * activity's adapter, which is then told to redraw; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrobex.Autofill.ui.AutofillSearchActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows, as the search text changes, the labels whose name contains it (ignoring case).
 */
public final class ListTextWatcher implements TextWatcher {
    public final AutofillSearchActivity activity;
    public final ArrayList labels;

    public ListTextWatcher(AutofillSearchActivity activity, ArrayList labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Lowercasing with Locale.ROOT keeps matching the same in any device locale; empty text is
        // contained in every name, so a cleared box shows all labels again.
        String text = s.toString().toLowerCase(Locale.ROOT);
        ArrayList<Label> found = new ArrayList<>();
        for (Object item : this.labels) {
            Label label = (Label) item;
            if (label.name.toLowerCase(Locale.ROOT).contains(text)) {
                found.add(label);
            }
        }
        // A fresh list is handed over each time, so labels itself is never changed by filtering.
        this.activity.adapter.items = found;
        this.activity.adapter.notifyDataSetChanged();
    }
}
