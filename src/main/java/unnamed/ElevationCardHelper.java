/*
 * Keeps a card's padding, shadow size and color state in a RoundedBackgroundDrawable used as the
 * CardView's background, while the view's own elevation casts the shadow. initialize must be
 * called first: it creates the drawable and stores it in host.background, and every other method
 * except clearState casts host.background back to that type. updatePadding copies the padding and
 * the CardView's compat-padding and corner-overlap flags into the drawable, re-laying its bounds
 * only when one of them changed. It then gives the host shadow padding, which is zero when compat
 * padding is off.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView;

public final class ElevationCardHelper implements CardBackgroundHandler {
    @Override
    final public void updatePadding(CardHost host, float padding) {
        RoundedBackgroundDrawable drawable = (RoundedBackgroundDrawable) host.background;
        boolean compatPadding = ((CardView) host.cardView).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) host.cardView).getPreventCornerOverlap();
        // Any of the three differing triggers a bounds update, so toggling a CardView flag takes
        // effect even when the padding value is unchanged.
        if (padding != drawable.padding || drawable.insetForPadding != compatPadding || drawable.insetForRadius != preventCornerOverlap) {
            drawable.padding = padding;
            drawable.insetForPadding = compatPadding;
            drawable.insetForRadius = preventCornerOverlap;
            // Bounds are recomputed before invalidateSelf so that the redraw uses the new insets.
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding the host gets zero shadow padding on all four sides.
        if (!((CardView) host.cardView).getUseCompatPadding()) {
            int horizontal = 0;
            int vertical = 0;
            host.setShadowPadding(horizontal, vertical, horizontal, vertical);
        } else {
            RoundedBackgroundDrawable paddedDrawable = (RoundedBackgroundDrawable) host.background;
            float maxValue = paddedDrawable.padding;
            // The drawable's padding goes to the calculator as the first argument and its radius
            // as the second.
            float minValue = paddedDrawable.radius;
            boolean preventOverlap = ((CardView) host.cardView).getPreventCornerOverlap();
            // Math.ceil rounds up to whole pixels, so 2.1 becomes 3. Left and right share one
            // value, and top and bottom share the other.
            int horizontal = (int) Math.ceil((double) ShadowPaddingCalculator.horizontalPadding(maxValue, minValue, preventOverlap));
            int vertical = (int) Math.ceil((double) ShadowPaddingCalculator.verticalPadding(maxValue, minValue, ((CardView) host.cardView).getPreventCornerOverlap()));
            host.setShadowPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    @Override
    public final void setBackgroundColor(CardHost host, ColorStateList colorStateList) {
        RoundedBackgroundDrawable drawable = (RoundedBackgroundDrawable) host.background;
        drawable.setColor(colorStateList);
        drawable.invalidateSelf();
    }

    @Override
    public final ColorStateList getBackgroundColor(CardHost host) {
        return ((RoundedBackgroundDrawable) host.background).color;
    }

    @Override
    public final float getPadding(CardHost host) {
        return ((RoundedBackgroundDrawable) host.background).padding;
    }

    @Override
    public final void setShadowSize(CardHost host, float val) {
        RoundedBackgroundDrawable drawable = (RoundedBackgroundDrawable) host.background;
        // Exact float comparison, so only a changed value re-lays the bounds and redraws.
        if (val != drawable.radius) {
            drawable.radius = val;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
    }

    @Override
    public final float getShadowSize(CardHost host) {
        return ((RoundedBackgroundDrawable) host.background).radius;
    }

    @Override
    public final float getElevation2(CardHost host) {
        return ((CardView) host.cardView).getElevation();
    }

    @Override
    public final float getEdgeOffset(CardHost host) {
        // Twice the drawable's radius, so 4 gives 8. getMaxElevation returns the same value.
        return ((RoundedBackgroundDrawable) host.background).radius * 2.0f;
    }

    @Override
    public final void clearState() {

    }

    @Override
    public final float getMaxElevation(CardHost host) {
        return ((RoundedBackgroundDrawable) host.background).radius * 2.0f;
    }

    @Override
    public final void initialize(CardHost host, Context context, ColorStateList colorStateList, float radius, float elevation, float padding) {
        RoundedBackgroundDrawable rippleDrawable = new RoundedBackgroundDrawable(radius, colorStateList);
        host.background = rippleDrawable;
        ((CardView) host.cardView).setBackgroundDrawable(rippleDrawable);
        CardView cardView = (CardView) host.cardView;
        // Clips the card's drawing to its outline.
        cardView.setClipToOutline(true);
        cardView.setElevation(elevation);
        updatePadding(host, padding);
    }

    @Override
    public final void resetPadding(CardHost host) {
        // Re-applies the stored padding so that the current CardView flags are picked up.
        // refreshPadding does the same.
        updatePadding(host, ((RoundedBackgroundDrawable) host.background).padding);
    }

    @Override
    public final void refreshPadding(CardHost host) {
        updatePadding(host, ((RoundedBackgroundDrawable) host.background).padding);
    }

    @Override
    public final void setElevation2(CardHost host, float val) {
        ((CardView) host.cardView).setElevation(val);
    }
}
