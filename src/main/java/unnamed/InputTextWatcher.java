package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Counter of the label field of AddFullKeyDialog (kind 7): shows the typed length against the
 * 15 characters a label may hold, and the save button stays usable only within that limit.
 */
public final class InputTextWatcher implements TextWatcher {
    /** Longest label the token keeps. */
    public static final int LABEL_LIMIT = 15;

    public final int kind;
    public final AddFullKeyDialog dialog;

    public InputTextWatcher(int kind, AddFullKeyDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int length = editable.length();
        this.dialog.cptLabelView.setText(String.format(Locale.US, "%d/%d", length, LABEL_LIMIT));
        this.dialog.confirmButton.setEnabled(length <= LABEL_LIMIT);
    }
}
