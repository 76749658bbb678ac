/*
 * Adds a straight line to (x, y) given in the operation's own space: the path is mapped through
 * the inverse of transform, extended, then mapped back.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PathLineTo extends PathOperation {
    public float x;
    public float y;

    @Override
    public final void applyToPath(Matrix transform, Path path) {
        Matrix inverse = this.matrix;
        transform.invert(inverse);
        path.transform(inverse);
        path.lineTo(this.x, this.y);
        path.transform(transform);
    }
}
