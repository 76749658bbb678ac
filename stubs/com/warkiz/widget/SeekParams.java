package com.warkiz.widget;

/**
 * Stands in for com.warkiz.widget.SeekParams of the indicatorseekbar library (not served by the
 * registry): the state of the bar passed to OnSeekChangeListener.onSeeking.
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
