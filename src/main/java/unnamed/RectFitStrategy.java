/*
 * Scores how well one size fits another when scaled to cover it, and gives the centred, cropping
 * rectangle for that cover.
 */
package unnamed;

import android.graphics.Rect;

public final class RectFitStrategy extends ItemScorer {

    @Override
    public final float score(RankedItem a, RankedItem b) {
        // Non-positive source sizes score 0 and avoid the divisions below.
        if (a.width <= 0 || a.height <= 0) {
            return 0.0f;
        }
        RankedItem scaled = a.scaleToCover(b);
        float squishFactor = scaled.width * 1.0f / a.width;
        // Upscaling is penalised: factor 2 becomes (1/2)^1.1, about 0.47; downscaling keeps the
        // factor, e.g. 0.5.
        float stretchedFactor = squishFactor > 1.0f ? (float) Math.pow(1.0f / squishFactor, 1.1d) : squishFactor;
        float outWidth = b.width * 1.0f / scaled.width;
        float outHeight = b.height * 1.0f / scaled.height;
        float visibleFactor = outHeight * outWidth;
        // The fit fraction divides three times, so a fraction of 0.5 multiplies the scale term by
        // 8.
        return 1.0f / visibleFactor / visibleFactor / visibleFactor * stretchedFactor;
    }

    @Override
    public final Rect centeredRect(RankedItem a, RankedItem b) {
        RankedItem scaled = a.scaleToCover(b);
        a.toString();
        scaled.toString();
        b.toString();
        // Half the overflow is cropped from each side: scaled 120x100 over 100x100 gives dx 10 and
        // Rect(-10, 0, 110, 100).
        int dx = (scaled.width - b.width) / 2;
        int dy = (scaled.height - b.height) / 2;
        return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);
    }
}
