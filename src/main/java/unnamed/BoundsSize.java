package unnamed;

import android.graphics.RectF;

/**
 * A size worked out from the bounds of an image.
 */
public interface BoundsSize {
    float computeHeightSize(RectF imageBounds);
}
