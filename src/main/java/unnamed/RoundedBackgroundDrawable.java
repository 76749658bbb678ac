/*
 * Drawable that fills one round rect with a paint color picked from a ColorStateList for the
 * current state. onBoundsChange feeds updateBounds, which keeps the rect in float form for draw
 * and in int form for getOutline, shrinking it when insetForPadding is set. Changes to radius,
 * padding or the inset flags take effect only at the next updateBounds. onStateChange swaps the
 * paint color when the color for the new state differs.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background: a round rect filled with the color for the current state. With
 * insetForPadding it is inset by the shadow padding (ShadowPaddingCalculator) of padding and
 * radius; insetForRadius adds the corner share to that inset.
 */
public final class RoundedBackgroundDrawable extends Drawable {
    /**
     * padding is used only for the inset and is 0 unless set. radius is both the corner radius and
     * an input to the inset.
     */
    public float radius;
    public float padding;
    public boolean insetForPadding = false;
    public boolean insetForRadius = true;
    public ColorStateList color;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();

    public RoundedBackgroundDrawable(float radius, ColorStateList color) {
        this.radius = radius;
        setBackground(color);
    }

    private void setBackground(ColorStateList color) {
        // A null list becomes transparent, so color is never null and isStateful and onStateChange
        // read it without a check.
        this.color = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        // A state the list does not name falls back to its default color.
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
    }

    public final void setColor(ColorStateList color) {
        setBackground(color);
        invalidateSelf();
    }

    /**
     * Recomputes the drawn rect from bounds, or from the current bounds when null.
     */
    public final void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (insetForPadding) {
            float vInset = ShadowPaddingCalculator.verticalPadding(padding, radius, insetForRadius);
            float hInset = ShadowPaddingCalculator.horizontalPadding(padding, radius, insetForRadius);
            // The insets are rounded up before the int rect is shrunk, and the float rect is then
            // copied from it, so both sit on whole pixels. For example, insets of 3.2 across and
            // 5.0 down move the left and right sides in by 4 pixels and the top and bottom by 5.
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsI);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public boolean isStateful() {
        // Reporting stateful when the color list varies by state is what routes state changes to
        // onStateChange.
        return color.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int newColor = color.getColorForState(stateSet, color.getDefaultColor());
        // The return value tells the caller whether the look changed; an unchanged color leaves
        // the paint alone and returns false.
        boolean changed = newColor != paint.getColor();
        if (changed) {
            paint.setColor(newColor);
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as TRANSLUCENT whatever the color's alpha, since the area outside the round
        // corners is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
