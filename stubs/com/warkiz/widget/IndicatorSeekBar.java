package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import unnamed.BaseConfig;
import unnamed.ConnectionListener;

/**
 * Stands in for com.warkiz.widget.IndicatorSeekBar (warkiz, not served by any registry): a seek
 * bar with a float range. Only the members the app calls. The app's listener type for it is
 * ConnectionListener (the library's OnSeekChangeListener): onDeviceFound gets the seek parameters
 * (BaseConfig, with the progress in {@code value}) on every change, onError the start and onCancel
 * the end of a touch.
 */
public class IndicatorSeekBar extends SeekBar {

    private ConnectionListener seekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekChangeListener != null) {
                    BaseConfig seekParams = new BaseConfig(IndicatorSeekBar.this);
                    seekParams.value = progress;
                    seekChangeListener.onDeviceFound(seekParams);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onError();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekChangeListener != null) {
                    seekChangeListener.onCancel();
                }
            }
        });
    }

    public void setOnSeekChangeListener(ConnectionListener listener) {
        this.seekChangeListener = listener;
    }

    public void setMax(float max) {
        super.setMax(Math.round(max));
    }

    public void setProgress(float progress) {
        super.setProgress(Math.round(progress));
    }
}
