package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Label counter of the add-crypto dialog: shows "count/15" under the label field as it is typed.
 * Kind 4 is the only kind the dialog uses.
 */
public final class TextWatcherImpl implements TextWatcher {
    public final int kind;
    public final AddCryptoFragment fragment;

    public TextWatcherImpl(int kind, AddCryptoFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.labelText.setText(String.format(Locale.US, "%d/%d", editable.length(), 15));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
