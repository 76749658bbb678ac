package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.Locale;

/**
 * Text watchers of two dialogs. On PairingFragment it keeps the "count/limit" labels up to date:
 * mode 1 the label field (15 characters), mode 0 the data field (24). On AdminAuthDialog (11) a new
 * password text hides the error message of the last attempt.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final int mode;
    public final PairingFragment fragment;
    public final AdminAuthDialog authDialog;

    public TextChangeWatcher(PairingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.authDialog = null;
    }

    public TextChangeWatcher(int mode, AdminAuthDialog authDialog) {
        this.mode = mode;
        this.fragment = null;
        this.authDialog = authDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.authDialog != null) {
            this.authDialog.errorView.setVisibility(View.GONE);
        } else if (this.mode == 1) {
            this.fragment.cptLabelText.setText(String.format(Locale.US, "%d/%d", editable.length(), 15));
        } else {
            this.fragment.cptInfoText.setText(String.format(Locale.US, "%d/%d", editable.length(), 24));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
