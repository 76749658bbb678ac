/*
 * Applies the base interpolator separately within each span between adjacent keyframes, then maps
 * the result back into that span.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public final class PiecewiseInterpolator implements Interpolator {

    public final TimeInterpolator base;
    public float[] keyframes;

    public PiecewiseInterpolator(Interpolator base, float... keyframes) {
        this.base = base;
        this.keyframes = keyframes;
    }

    @Override
    public synchronized float getInterpolation(float input) {
        if (keyframes.length > 1) {
            for (int i = 0; i < keyframes.length - 1; i++) {
                float size = keyframes[i + 1] - keyframes[i];
                // The first span that contains input wins; e.g. keyframes {0, 0.5, 1} and input
                // 0.75 give 0.5 + base(0.5) * 0.5, which is 0.75 for a linear base.
                if (input >= keyframes[i] && input <= keyframes[i + 1]) {
                    float interpolatedFraction = (input - keyframes[i]) / size;
                    return (keyframes[i] + base.getInterpolation(interpolatedFraction) * size);
                }
            }
        }
        // With fewer than two keyframes, or an input outside every span, base is applied to input
        // directly.
        return base.getInterpolation(input);
    }
}
