/*
 * Scores a candidate size against a viewport and computes the rectangle that centres the scaled
 * candidate over the viewport; both methods start from scaleToFit.
 */
package unnamed;

import android.graphics.Rect;

/**
 * This strategy scores a size by how well its scaled version fits the
 * viewport and crops the scaled size around the center.
 */
public final class CenterScaleStrategy extends ItemScorer {

    @Override
    public final float score(final RankedItem destinationRatio,
                         final RankedItem viewportDimensions) {
        // A non-positive dimension scores 0, which also keeps the division by the destination
        // width below from dividing by zero.
        if (destinationRatio.width <= 0 || destinationRatio.height <= 0) {
            return 0;
        }
        RankedItem overlap =
                destinationRatio.scaleToFit(viewportDimensions);

        float overlapRatioW =
                overlap.width * 1.0f / destinationRatio.width;
        float overlapRatio = overlapRatioW;
        // Upscaling is penalised: a scaled width of 1.5 times the original gives (1/1.5)^1.1,
        // about 0.64, while downscaling keeps the plain ratio.
        if (overlapRatioW > 1.0f) {
            overlapRatio =
                    (float) Math.pow(1.0f / overlapRatioW,
                            1.1);
        }
        float wx =
                overlap.width * 1.0f / viewportDimensions.width;
        float hx =
                overlap.height * 1.0f / viewportDimensions.height;
        float x = 1.0f / (wx + hx) / (wx + hx);
        return x * overlapRatio;
    }

    @Override
    public final Rect centeredRect(final RankedItem destinationRatio,
                        final RankedItem viewportDimensions) {
        RankedItem overlap =
                destinationRatio.scaleToFit(viewportDimensions);
        destinationRatio.toString();
        overlap.toString();
        viewportDimensions.toString();
        // Offsets use integer halving, so a 300-wide overlap on a 200-wide viewport gives dx = 50
        // and a rect spanning -50 to 250.
        int dx = (overlap.width - viewportDimensions.width) / 2;
        int dy = (overlap.height - viewportDimensions.height) / 2;
        return new Rect(-dx, -dy, overlap.width - dx, overlap.height - dy);
    }
}
