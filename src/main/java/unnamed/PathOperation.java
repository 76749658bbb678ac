package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of a built shape path. The matrix is scratch space for the inverse of the transform the
 * step is applied under.
 */
public abstract class PathOperation {
    public final Matrix matrix = new Matrix();

    public abstract void applyToPath(Matrix transform, Path path);
}
