package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A shadow command recorded beside a shape path, drawn with the painter's paints at the given
 * elevation.
 */
public abstract class ShadowOperation {
    public abstract void draw(Matrix matrix, ShadowPainter shadowPainter, int elevation, Canvas canvas);
}
