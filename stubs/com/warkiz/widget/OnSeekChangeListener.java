package com.warkiz.widget;

/**
 * Stands in for com.warkiz.widget.OnSeekChangeListener of the indicatorseekbar library (not served
 * by the registry): told of each progress change and of the start and end of a touch.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
