/*
 * Updates a character counter and the save button of an edit-note dialog after each edit. The mode
 * picks which input is watched: 0 watches the data field and any other value watches the label
 * field. The counter reads "typed/limit", for example "12/48".
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Locale;

public final class CharCounterWatcher implements TextWatcher {
    public final int mode;
    public final EditNoteDialogFragment fragment;

    public CharCounterWatcher(EditNoteDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int maxCharAllowed;
        boolean shouldEnableSaveButton;
        int mode = this.mode;
        EditNoteDialogFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                maxCharAllowed = 48;
                fragment.noteText.setText(String.format(Locale.US, "%d/%d", Integer.valueOf(fragment.dataInput.getText().toString().length()), Integer.valueOf(maxCharAllowed)));
                View view = fragment.confirmButton;
                // A length of 48 still enables saving; at 49 the counter shows "49/48" and the
                // button turns off.
                shouldEnableSaveButton = fragment.dataInput.getText().toString().length() <= maxCharAllowed;
                view.setEnabled(shouldEnableSaveButton);
                break;
            default:
                fragment.labelText.setText(String.format(Locale.US, "%d/%d", Integer.valueOf(fragment.labelInput.getText().toString().length()), Integer.valueOf(15)));
                // The 15 only feeds the counter text; whether saving is allowed is left to
                // NetUtils.isValidLength.
                shouldEnableSaveButton = NetUtils.isValidLength(fragment.labelInput);
                fragment.confirmButton.setEnabled(shouldEnableSaveButton);
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Do nothing
    }
}
