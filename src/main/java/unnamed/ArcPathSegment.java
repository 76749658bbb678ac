/*
 * Path segment that appends an elliptical arc inside the stored bounding box, with startAngle and
 * sweepAngle in degrees as Path.arcTo takes them.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPathSegment extends PathSegment {

    public static final RectF tempRect = new RectF();
    public float left, top, right, bottom, startAngle, sweepAngle;

    public ArcPathSegment(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void addToPath(Matrix matrix, Path path) {
        // The inherited matrix field is overwritten with the inverse of the caller's matrix. The
        // path is brought back into untransformed space, the arc is added there, and the path is
        // mapped forward again, so the bounds never pass through the transform. tempRect is static
        // and shared, so calls must stay on one thread.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        RectF rect = tempRect;
        rect.set(this.left, this.top, this.right, this.bottom);
        path.arcTo(rect, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
