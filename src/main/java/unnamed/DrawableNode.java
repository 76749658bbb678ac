package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One node of a drawable tree, drawn under its parent's transform with the alpha passed down from
 * its ancestors.
 */
public abstract class DrawableNode {
    public abstract void draw(Matrix parentTransform, DrawContext drawContext, int outerAlpha, Canvas canvas);
}
