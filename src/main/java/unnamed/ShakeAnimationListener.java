package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;

/**
 * End of an animation that hands over to the next screen state. kind 0: the logo of the label
 * list screen (UserActivity) has faded out and is removed. kind 1: the PIN pad of
 * ChangePinCodeActivity has shaken after a confirmation that did not match; entry starts over
 * at the first step, with the full number of circles.
 */
public final class ShakeAnimationListener implements Animation.AnimationListener {
    public final Object owner;
    public final int kind;

    public ShakeAnimationListener(Object owner, int kind) {
        this.owner = owner;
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
        if (this.kind == 0) {
            ((UserActivity) this.owner).logoLayout.setVisibility(View.GONE);
            return;
        }
        ChangePinCodeActivity activity = (ChangePinCodeActivity) this.owner;
        activity.confirmPin.clear();
        activity.pinLength = 8;
        activity.messageView.setText(activity.getResources().getString(R.string.Enter_new_Code_Pin));
        activity.firstStepIcon.setVisibility(View.VISIBLE);
        activity.secondStepIcon.setVisibility(View.INVISIBLE);
        activity.deleteButton.setVisibility(View.VISIBLE);
        View root = activity.findViewById(android.R.id.content).getRootView();
        activity.buildEmptyCircles(root);
        activity.buildFilledCircles(root);
        activity.setButtonsEnabled(true, false);
    }
}
