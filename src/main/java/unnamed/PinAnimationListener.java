package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the animations of the PIN dialogs.
 * PinDialog: kind 0 after the shake of a wrong PIN gives the keys a new order when they are
 * shuffled; kind 1 after the success image faded in closes the dialog and reports the accepted PIN
 * (callback.onDetach(); onPause() is the dialog left without an answer).
 * PinCodeConfirmDialog: kind 0 after the success image faded in closes the dialog and reports the
 * confirmed PIN (callback.onPause()); kind 1 after the shake of a wrong PIN clears the entry.
 */
public final class PinAnimationListener implements Animation.AnimationListener {

    public final Object dialog;
    public final int kind;

    public PinAnimationListener(Object dialog, int kind) {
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
        if (this.dialog instanceof PinDialog) {
            PinDialog pinDialog = (PinDialog) this.dialog;
            if (this.kind == 0) {
                if (pinDialog.shuffleKeys) {
                    pinDialog.refreshView();
                }
            } else {
                pinDialog.dismiss();
                PinDialog.callback.onDetach();
            }
            return;
        }
        PinCodeConfirmDialog confirmDialog = (PinCodeConfirmDialog) this.dialog;
        if (this.kind == 0) {
            confirmDialog.dismiss();
            PinCodeConfirmDialog.callback.onPause();
        } else {
            for (int i = 0; i < confirmDialog.enteredDigits.size() && i < confirmDialog.pinDots.length; i++) {
                confirmDialog.pinDots[i].setVisibility(View.INVISIBLE);
            }
            confirmDialog.enteredDigits.clear();
        }
    }
}
