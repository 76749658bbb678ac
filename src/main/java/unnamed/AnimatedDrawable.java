package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A drawable that animates itself with the animator its subclass creates. Each animation frame
 * invalidates it through its callback. drawBounds is the area it draws in: its bounds, or the box a
 * parent composite gives it.
 */
public abstract class AnimatedDrawable extends Drawable
        implements ValueAnimator.AnimatorUpdateListener, Animatable, Drawable.Callback {

    public static final Rect ZERO_BOUNDS_RECT = new Rect();
    public ValueAnimator animator;
    public int alpha = 255;
    public Rect drawBounds = ZERO_BOUNDS_RECT;

    public abstract int getColor();

    public abstract void setColor(int color);

    /** Draws this drawable's own content inside drawBounds. */
    public abstract void drawOwn(Canvas canvas);

    /** Creates the animator that drives this drawable, or null when it has none. */
    public abstract ValueAnimator createAnimator();

    @Override
    public void draw(Canvas canvas) {
        drawOwn(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void start() {
        if (animator != null && animator.isStarted()) {
            return;
        }
        // The animator is created once and reused on later starts.
        if (animator == null) {
            animator = createAnimator();
            if (animator == null) {
                return;
            }
            animator.addUpdateListener(this);
        }
        animator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public final void setDrawBounds(int left, int top, int right, int bottom) {
        drawBounds = new Rect(left, top, right, bottom);
    }

    /**
     * The largest square centered in bounds: the shorter side sets its size.
     */
    public static Rect clipToBounds(Rect bounds) {
        int size = Math.min(bounds.width(), bounds.height());
        int centerX = bounds.centerX();
        int centerY = bounds.centerY();
        int half = size / 2;
        return new Rect(centerX - half, centerY - half, centerX + half, centerY + half);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }
}
