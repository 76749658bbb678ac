package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Keeps the "count/limit" labels of the OTP dialog up to date: mode 0 the account field, which
 * shares 48 bytes with the secret (presetValue bytes) and 3 parameter bytes, any other mode the
 * label field (15). A label edit also enables saving once a code has been read and the label is
 * 1 to 15 characters long.
 */
public final class InputWatcher implements TextWatcher {
    public final AddOtpDialogFragment fragment;
    public final int mode;

    public InputWatcher(AddOtpDialogFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AddOtpDialogFragment fragment = this.fragment;
        if (this.mode == 0) {
            int limit = 48 - AddOtpDialogFragment.presetValue - 3;
            fragment.accountText.setText(String.format(Locale.US, "%d/%d", editable.length(), limit));
        } else {
            fragment.labelText.setText(String.format(Locale.US, "%d/%d", editable.length(), 15));
            int length = editable.toString().trim().length();
            fragment.confirmButton.setEnabled(length > 0 && editable.length() <= 15
                    && AddOtpDialogFragment.presetType != null);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
