package com.sage42.android.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for sage42's CircularProgressBar (com.sage42.android.view.ui), which no registry
 * serves: a ring filled clockwise from the top in proportion to progress/max. The countdown
 * dialogs set the max to the seconds shown and the progress to the seconds left.
 */
public class CircularProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private double progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(stroke);
        this.backgroundPaint.setColor(0x33000000);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(stroke);
        this.progressPaint.setColor(0xff2196f3);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return this.max;
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public double getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = this.progressPaint.getStrokeWidth() / 2;
        this.bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(this.bounds, 0, 360, false, this.backgroundPaint);
        if (this.max > 0) {
            float sweep = (float) (360 * Math.max(0, Math.min(this.progress, this.max)) / this.max);
            canvas.drawArc(this.bounds, -90, sweep, false, this.progressPaint);
        }
    }
}
