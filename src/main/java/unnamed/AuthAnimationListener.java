package unnamed;

import android.view.animation.Animation;

/**
 * End of an AdminAuthDialog animation. kind 0: the success image has faded in, so the dialog
 * closes and its callback learns of the authentication. kind 1: the shake of a refused password
 * is over; the field is emptied for the next try. Either way a new verification may start.
 */
public final class AuthAnimationListener implements Animation.AnimationListener {
    public final AdminAuthDialog dialog;
    public final int kind;

    public AuthAnimationListener(AdminAuthDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AdminAuthDialog dialog = this.dialog;
        dialog.inProgress = Boolean.FALSE;
        if (this.kind == 0) {
            dialog.dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onAuthenticated();
            }
        } else {
            dialog.passwordField.setText("");
        }
    }
}
