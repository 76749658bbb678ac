package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stands in for com.warkiz.widget.IndicatorSeekBar of the indicatorseekbar library (not served by
 * the registry): a horizontal bar from 0 to max (isb_max in a layout, 100 by default) whose thumb
 * follows a touch. Every change of the progress is reported to the OnSeekChangeListener, as the
 * library does.
 */
public class IndicatorSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekChangeListener seekChangeListener;
    private float max = 100f;
    /** Progress before the last change. */
    public float lastProgress;
    /** Current progress, between 0 and max. */
    public float progress;
    /** Progress values of the ticks the thumb snaps to. */
    public float[] tickProgress = new float[0];
    /** Observer of the progress text, refreshed while the bar animates; may be null. */
    public unnamed.SeekChangeObserver indicator;
    /** Keeps the indicator shown while the bar is not touched. */
    public boolean indicatorStayAlways;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(0xFF9E9E9E);
        thumbPaint.setColor(0xFF3F51B5);
        setMinimumHeight((int) (32 * density));
        TypedArray a = context.obtainStyledAttributes(attrs, com.freemindtronic.EviPro.R.styleable.IndicatorSeekBar);
        max = a.getFloat(com.freemindtronic.EviPro.R.styleable.IndicatorSeekBar_isb_max, max);
        a.recycle();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        if (progress > max) {
            setProgress(max);
        }
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void setProgress(float value) {
        lastProgress = progress;
        progress = Math.max(0f, Math.min(max, value));
        notifySeeking(this, false);
        invalidate();
    }

    /** Moves the thumb to the given progress without telling the listener. */
    public void refreshThumbByProgress(float value) {
        progress = Math.max(0f, Math.min(max, value));
    }

    /** Tells the listener of a progress that changed programmatically. */
    public static void notifySeeking(IndicatorSeekBar seekBar) {
        notifySeeking(seekBar, false);
    }

    private static void notifySeeking(IndicatorSeekBar seekBar, boolean fromUser) {
        if (seekBar.seekChangeListener != null && seekBar.lastProgress != seekBar.progress) {
            SeekParams params = new SeekParams(seekBar);
            params.progressFloat = seekBar.progress;
            params.progress = Math.round(seekBar.progress);
            params.fromUser = fromUser;
            seekBar.seekChangeListener.onSeeking(params);
        }
    }

    /** Places the always-shown indicator over the thumb again. */
    public void updateStayIndicator() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + getHeight() / 2f;
        float right = getWidth() - getPaddingRight() - getHeight() / 2f;
        float y = getHeight() / 2f;
        canvas.drawLine(left, y, right, y, trackPaint);
        float x = max <= 0 ? left : left + (right - left) * progress / max;
        canvas.drawCircle(x, y, getHeight() / 4f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getX());
                if (seekChangeListener != null) {
                    seekChangeListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float touchX) {
        float left = getPaddingLeft() + getHeight() / 2f;
        float right = getWidth() - getPaddingRight() - getHeight() / 2f;
        float ratio = right <= left ? 0f : (touchX - left) / (right - left);
        lastProgress = progress;
        progress = Math.max(0f, Math.min(max, ratio * max));
        notifySeeking(this, true);
        invalidate();
    }
}
