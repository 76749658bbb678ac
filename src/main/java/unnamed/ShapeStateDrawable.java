package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * A material shape drawable made from a ShapeDrawableState: it takes the state's shape, colors,
 * stroke, tint, alpha, elevation, style and padding. fromConstantState marks a drawable created by
 * ShapeDrawableState.newDrawable.
 */
public final class ShapeStateDrawable extends MaterialShapeDrawable {
    public final ShapeDrawableState state;
    public boolean fromConstantState;

    public ShapeStateDrawable(ShapeDrawableState state) {
        super(state.shapeModel);
        this.state = state;
        setFillColor(state.fillColor);
        setStroke(state.strokeWidth, state.strokeColor);
        setTintList(state.tintList);
        setTintMode(state.tintMode);
        setAlpha(state.alpha);
        setScale(state.scaleX);
        setElevation(state.elevation);
        setPaintStyle(state.paintStyle);
        if (state.padding != null) {
            setPadding(state.padding.left, state.padding.top, state.padding.right, state.padding.bottom);
        }
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return state;
    }
}
