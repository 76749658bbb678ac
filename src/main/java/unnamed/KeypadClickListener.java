package unnamed;

import android.view.View;

import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;

/**
 * The two buttons beside the PIN pad of ChangePinCodeActivity. kind 0 (shown while no digit is
 * typed): the token's PIN is to be deleted, so the screen waits for a tap of the token with
 * operation DELETEPIN. kind 1 (shown from four digits on): the first PIN is complete and its
 * confirmation is asked.
 */
public final class KeypadClickListener implements View.OnClickListener {
    public final ChangePinCodeActivity activity;
    public final int kind;

    public KeypadClickListener(ChangePinCodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ChangePinCodeActivity activity = this.activity;
        if (this.kind == 0) {
            activity.pinEntryLayout.setVisibility(View.GONE);
            activity.setButtonsEnabled(false, false);
            activity.showProgressDialog();
            activity.operation = ActivityState.DELETEPIN;
        } else {
            activity.switchToConfirm();
        }
    }
}
