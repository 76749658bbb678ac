package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ends the fade-out of a PIN or password input after a right entry: the input is hidden, the
 * success image shown and faded in with next. kind 0 serves AdminAuthDialog, 1
 * PinCodeConfirmDialog and 2 PinDialog.
 */
public final class FadeOutListener implements Animation.AnimationListener {

    public final Object dialog;
    public final AlphaAnimation next;
    public final int kind;

    public FadeOutListener(Object dialog, AlphaAnimation next, int kind) {
        this.dialog = dialog;
        this.next = next;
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
        View input;
        View success;
        switch (this.kind) {
            case 0:
                input = ((AdminAuthDialog) this.dialog).inputLayout;
                success = ((AdminAuthDialog) this.dialog).successIcon;
                break;
            case 1:
                input = ((PinCodeConfirmDialog) this.dialog).inputLayout;
                success = ((PinCodeConfirmDialog) this.dialog).successImage;
                break;
            default:
                input = ((PinDialog) this.dialog).inputLayout;
                success = ((PinDialog) this.dialog).successIcon;
                break;
        }
        input.setVisibility(View.INVISIBLE);
        success.setVisibility(View.VISIBLE);
        success.startAnimation(this.next);
    }
}
