package unnamed;

import android.graphics.Rect;

/**
 * How a preview size is fitted to the viewport: a score for ranking the camera's sizes (higher is
 * better), and the rectangle the chosen size is drawn into.
 */
public abstract class ItemScorer {

    public abstract float score(RankedItem size, RankedItem viewport);

    public abstract Rect centeredRect(RankedItem size, RankedItem viewport);
}
