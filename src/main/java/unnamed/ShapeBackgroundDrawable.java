package unnamed;

import android.graphics.Canvas;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A material shape drawable whose drawing goes through drawContent, so subclasses can draw the
 * shape somewhere else (an offscreen bitmap) or add to it.
 */
public class ShapeBackgroundDrawable extends MaterialShapeDrawable {

    public ShapeBackgroundDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    /** Draws the shape (fill, stroke and shadow) onto canvas. */
    public void drawContent(Canvas canvas) {
        super.draw(canvas);
    }
}
