/*
 * Size rule that scales the height of the given bounds by a fixed ratio; equality and hash depend
 * only on ratio.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * Size that is proportional to the height of the given bounds.
 */
public final class HeightProportionalSize implements BoundsSize {

    public final float ratio;

    public HeightProportionalSize(final float ratio) {
        this.ratio = ratio;
    }

    @Override
    public float computeHeightSize(final RectF imageBounds) {
        // For example, ratio 0.25 and a RectF 400 high give 100; width is ignored.
        return ratio * imageBounds.height();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeightProportionalSize)) {
            return false;
        }
        return ratio == ((HeightProportionalSize) obj).ratio;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(ratio)});
    }

}
