package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A path segment added under a transform; matrix is scratch space for the inverse transform.
 */
public abstract class PathSegment {
    public final Matrix matrix = new Matrix();

    public abstract void addToPath(Matrix matrix, Path path);
}
