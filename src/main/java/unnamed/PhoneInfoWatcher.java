package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Keeps the "count/limit" labels of the phone dialog up to date: mode 0 the note field (up to
 * NOTE_LIMIT characters beside the packed number), any other mode the label field (15).
 */
public final class PhoneInfoWatcher implements TextWatcher {

    /** Characters left for the note once a full phone number is packed into the entry. */
    public static final int NOTE_LIMIT = 36;

    public final AddPhoneInfoFragment fragment;
    public final int mode;

    public PhoneInfoWatcher(AddPhoneInfoFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.mode == 0) {
            this.fragment.noteText.setText(String.format(Locale.US, "%d/%d", editable.length(), NOTE_LIMIT));
        } else {
            this.fragment.labelText.setText(String.format(Locale.US, "%d/%d", editable.length(), 15));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
