package unnamed;

import android.animation.ValueAnimator;

import com.warkiz.widget.IndicatorSeekBar;

public final class SeekBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final IndicatorSeekBar bar;
    public final int index;
    public final float startValue;

    public SeekBarAnimationListener(IndicatorSeekBar bar, float f, int i) {
        this.bar = bar;
        this.startValue = f;
        this.index = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        IndicatorSeekBar seekBar = this.bar;
        seekBar.F = seekBar.T;
        float tickValue = seekBar.c0[this.index];
        float start = this.startValue;
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        if (start - tickValue > 0.0f) {
            seekBar.T = start - floatValue;
        } else {
            seekBar.T = start + floatValue;
        }
        seekBar.s(seekBar.T);
        IndicatorSeekBar.a(seekBar);
        SeekChangeObserver observer = seekBar.q0;
        if (observer != null && seekBar.t0) {
            observer.notifyChanged();
            seekBar.t();
        }
        seekBar.invalidate();
    }
}
