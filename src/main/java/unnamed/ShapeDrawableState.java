/*
 * Shared drawing parameters for ShapeStateDrawable: shape model, colors, tint, stroke, insets,
 * scale, translation, elevation and alpha. newDrawable builds a drawable over this state, and the
 * copy constructor clones another state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ShapeDrawableState extends Drawable.ConstantState {
    public int alpha;

    public int insetBottom;

    public int insetLeft;

    public int insetRight;

    public int insetTop;

    public Paint.Style paintStyle;

    /**
     * Null means no padding; the copy constructor puts it into a new Rect instead of sharing the
     * other state's.
     */
    public Rect padding = null;

    public ShapeAppearanceModel shapeModel;

    public ElevationOverlayProvider shapeAppearance;

    public ColorStateList backgroundTint = null;

    public ColorStateList tintList = null;

    public ColorStateList fillColor = null;

    public ColorStateList strokeColor = null;

    public float strokeWidth;

    public float elevation;

    public float scaleX;

    public float scaleY;

    public float translationX;

    public float translationY;

    public boolean animated;

    /**
     * Tint mode defaults to SRC_IN, and strokeWidth starts at 0 because it is never set in the
     * shape-model constructor.
     */
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public final int getChangingConfigurations() {
        return 0;
    }

    public final Drawable newDrawable() {
        ShapeStateDrawable drawable = new ShapeStateDrawable(this);
        // Marks the drawable as created from this constant state rather than built directly.
        drawable.fromConstantState = true;
        return drawable;
    }

    /**
     * Starts from defaults: scale 1, alpha 255, no translation, elevation or insets, not animated,
     * fill-and-stroke paint, and no overlay provider.
     */
    public ShapeDrawableState(ShapeAppearanceModel shapeModel) {
        this.scaleX = (float)1;
        this.scaleY = (float)1;
        this.alpha = 255;
        this.translationX = (float)0;
        this.translationY = (float)0;
        this.elevation = (float)0;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.insetRight = 0;
        this.insetBottom = 0;
        this.animated = false;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeModel;
        this.shapeAppearance = null;
    }

    public ShapeDrawableState(ShapeDrawableState other) {
        this.scaleX = (float)1;
        this.scaleY = (float)1;
        this.alpha = 255;
        this.translationX = (float)0;
        this.translationY = (float)0;
        this.elevation = (float)0;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.insetRight = 0;
        this.insetBottom = 0;
        this.animated = false;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        // Every field is copied from other after the defaults; color lists, the shape model and
        // the overlay provider are shared references, and only padding is duplicated.
        this.shapeModel = other.shapeModel;
        this.shapeAppearance = other.shapeAppearance;
        this.strokeWidth = other.strokeWidth;
        this.backgroundTint = other.backgroundTint;
        this.tintList = other.tintList;
        this.tintMode = other.tintMode;
        this.strokeColor = other.strokeColor;
        this.alpha = other.alpha;
        this.scaleX = other.scaleX;
        this.insetRight = other.insetRight;
        this.insetLeft = other.insetLeft;
        this.animated = other.animated;
        this.scaleY = other.scaleY;
        this.translationX = other.translationX;
        this.translationY = other.translationY;
        this.elevation = other.elevation;
        this.insetTop = other.insetTop;
        this.insetBottom = other.insetBottom;
        this.fillColor = other.fillColor;
        this.paintStyle = other.paintStyle;
        if (other.padding != null) {
            this.padding = new Rect(other.padding);
        }
    }
}
