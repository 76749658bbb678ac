package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches one field of the login dialog: mode 0 the password, 1 the label, 2 the login. Every
 * edit recomputes the shared length limits and counters; emptying the label or the password
 * shows its "empty" message again.
 */
public final class LabelFieldWatcher implements TextWatcher {
    public final LoginDialogFragment fragment;
    public final int mode;

    public LabelFieldWatcher(LoginDialogFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LoginDialogFragment.updateCharLimits(this.fragment);
        if (editable.length() == 0) {
            switch (this.mode) {
                case 0:
                    this.fragment.passError.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.fragment.labelError.setVisibility(View.VISIBLE);
                    break;
                default:
                    // An empty login is allowed and has no message.
                    break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
