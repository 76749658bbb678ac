package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrobex.app.preferences.ManageMemory.ChangeAdminPwdActivity;

/**
 * Watches both fields of the admin password screen (kind 9) and keeps the typed password and its
 * confirmation in the activity.
 */
public final class PinTextWatcher implements TextWatcher {
    public final int kind;
    public final ChangeAdminPwdActivity activity;

    public PinTextWatcher(int kind, ChangeAdminPwdActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ChangeAdminPwdActivity activity = this.activity;
        activity.pin = activity.pinInput.getText().toString();
        activity.pinConfirm = activity.pinConfirmInput.getText().toString();
    }
}
