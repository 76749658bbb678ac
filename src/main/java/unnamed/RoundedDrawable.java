/*
 * Draws a rounded rectangle filled from a color state list, with a blurred copy of the same shape
 * drawn first and shifted down as its shadow. updateShadowSize, onBoundsChange and a color change
 * in onStateChange set the dirty flag, and draw rebuilds cardBounds from the current bounds only
 * while that flag is set. getPadding reports the same shadow room, plus the corner cut when
 * preventCornerOverlap is on, so content laid out inside the padding stays on the card.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Card background: a rounded rectangle over a soft shadow. shadowSize is the current elevation and
 * maxShadowSize the room kept for the largest one; the vertical shadow is 1.5 times the
 * horizontal one. roundRectHelper is the shared helper the card implementation installs.
 */
public final class RoundedDrawable extends Drawable {
    public static final float SHADOW_MULTIPLIER = 1.5f;
    /**
     * cos(45°): a rounded corner leaves (1 - COS_45) * radius of the content uncovered.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    public static DispatchingCallbacks roundRectHelper;

    public final int inset;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF cardBounds = new RectF();
    public final int shadowStartColor = 0x37000000;
    public ColorStateList backgroundColor;
    public float cornerRadius;
    public float shadowSize = -1;
    public float maxShadowSize = -1;
    public boolean dirty = true;
    public boolean preventCornerOverlap = true;

    public RoundedDrawable(Resources resources, ColorStateList backgroundColor, float radius, float shadowSize, float maxShadowSize) {
        // One density-independent pixel of inset keeps the shadow from touching the content.
        this.inset = (int) (resources.getDisplayMetrics().density + 0.5f);
        applyBackground(backgroundColor);
        // Rounds a non-negative radius to the nearest whole pixel: 3.4 gives 3 and 3.5 gives 4.
        this.cornerRadius = (float) (int) (radius + 0.5f);
        updateShadowSize(shadowSize, maxShadowSize);
    }

    /**
     * A null color list draws a transparent card.
     */
    public void applyBackground(ColorStateList color) {
        this.backgroundColor = color == null ? ColorStateList.valueOf(0) : color;
        this.paint.setColor(this.backgroundColor.getColorForState(getState(), this.backgroundColor.getDefaultColor()));
    }

    /**
     * Sizes are rounded down to even pixels; the shadow never exceeds the maximum.
     */
    public void updateShadowSize(float shadow, float maxShadow) {
        if (shadow < 0.0f) {
            throw new IllegalArgumentException("Invalid shadow size " + shadow + ". Must be >= 0");
        }
        if (maxShadow < 0.0f) {
            throw new IllegalArgumentException("Invalid max shadow size " + maxShadow + ". Must be >= 0");
        }
        // Truncating and then clearing the low bit gives an even size: 7.9 becomes 7 and then 6,
        // while 8 stays 8.
        shadow = (float) ((int) shadow & ~1);
        maxShadow = (float) ((int) maxShadow & ~1);
        // The cap is applied after rounding, so both values are already even when compared.
        if (shadow > maxShadow) {
            shadow = maxShadow;
        }
        // An unchanged pair skips rebuilding the blur filter and the redraw; because sizes start
        // at -1 and rounded sizes are never negative, the first call from the constructor always
        // gets past this check.
        if (this.shadowSize == shadow && this.maxShadowSize == maxShadow) {
            return;
        }
        this.shadowSize = shadow;
        this.maxShadowSize = maxShadow;
        // Blur radius example: with a shadow of 4 and an inset of 2 (density 2.0), the radius is 4
        // * 1.5 + 2 = 8.
        float blur = shadow * SHADOW_MULTIPLIER + this.inset;
        this.shadowPaint.setColor(this.shadowStartColor);
        // A zero radius installs no mask filter at all.
        this.shadowPaint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        this.dirty = true;
        invalidateSelf();
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Example: with maxShadowSize 8, radius 10 and preventCornerOverlap on, vertical is 12 +
        // 2.93 = 14.93, which rounds up to 15; horizontal is 8 + 2.93 = 10.93, which rounds up to
        // 11.
        int vertical = (int) Math.ceil(verticalPadding());
        int horizontal = (int) Math.ceil(horizontalPadding());
        padding.set(horizontal, vertical, horizontal, vertical);
        return true;
    }

    private float verticalPadding() {
        float padding = this.maxShadowSize * SHADOW_MULTIPLIER;
        return this.preventCornerOverlap ? (float) (padding + (1 - COS_45) * this.cornerRadius) : padding;
    }

    private float horizontalPadding() {
        float padding = this.maxShadowSize;
        return this.preventCornerOverlap ? (float) (padding + (1 - COS_45) * this.cornerRadius) : padding;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // This only marks cardBounds as stale; it is recomputed at the next draw.
        this.dirty = true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = this.backgroundColor.getColorForState(state, this.backgroundColor.getDefaultColor());
        // Returning false tells the framework that the new state needs no redraw.
        if (this.paint.getColor() == color) {
            return false;
        }
        this.paint.setColor(color);
        this.dirty = true;
        invalidateSelf();
        return true;
    }

    @Override
    public boolean isStateful() {
        return this.backgroundColor.isStateful() || super.isStateful();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.dirty) {
            Rect bounds = getBounds();
            // The card is inset by the largest shadow, 1.5 times as much vertically: bounds (0, 0,
            // 100, 100) with maxShadowSize 8 give (8, 12, 92, 88).
            float vertical = this.maxShadowSize * SHADOW_MULTIPLIER;
            this.cardBounds.set(bounds.left + this.maxShadowSize, bounds.top + vertical,
                    bounds.right - this.maxShadowSize, bounds.bottom - vertical);
            this.dirty = false;
        }
        // The shadow sits half its size lower than the card, like light from above.
        canvas.save();
        // Only the shadow is shifted; restore undoes the shift, so the card itself is drawn at
        // cardBounds.
        canvas.translate(0, this.shadowSize / 2);
        // A shadow size of zero skips the shadow draw, but the card is still drawn.
        if (this.shadowSize > 0) {
            canvas.drawRoundRect(this.cardBounds, this.cornerRadius, this.cornerRadius, this.shadowPaint);
        }
        canvas.restore();
        canvas.drawRoundRect(this.cardBounds, this.cornerRadius, this.cornerRadius, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        // Alpha goes to both paints so the shadow fades with the card; the color filter reaches
        // only the fill.
        this.shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners and the blurred shadow always leave transparent pixels, so the drawable
        // is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
