/*
 * Animates a seek bar's progress from a start value toward the tick at index. On each animation
 * frame it sets the progress, moves the thumb, notifies listeners and redraws.
 */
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
        seekBar.lastProgress = seekBar.progress;
        float tickValue = seekBar.tickProgress[this.index];
        float start = this.startValue;
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        // The animated value is a distance, subtracted when the start lies above the tick: start
        // 50, tick 30 and value 5 give progress 45.
        if (start - tickValue > 0.0f) {
            seekBar.progress = start - floatValue;
        } else {
            seekBar.progress = start + floatValue;
        }
        seekBar.refreshThumbByProgress(seekBar.progress);
        IndicatorSeekBar.notifySeeking(seekBar);
        SeekChangeObserver observer = seekBar.indicator;
        // The indicator is refreshed only when it exists and is set to stay visible.
        if (observer != null && seekBar.indicatorStayAlways) {
            observer.notifyChanged();
            seekBar.updateStayIndicator();
        }
        seekBar.invalidate();
    }
}
