/*
 * Drives the end icon of an input field from a running animation: mode 0 fades the icon by setting
 * its alpha, and any other mode scales it equally on both axes.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final ClearableField holder;
    public final int mode;

    public AlphaScaleAnimatorListener(ClearableField holder, int mode)
    {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must produce float values, because the boxed result is cast straight to
        // float and any other type throws here.
        float animatedValue = (float) animation.getAnimatedValue();
        InputField inputField = holder;

        switch (mode)
        {
            case 0:
                inputField.endIconView.setAlpha(animatedValue);
                break;
            default:
                inputField.endIconView.setScaleX(animatedValue);
                inputField.endIconView.setScaleY(animatedValue);
                break;
        }
    }
}
