/*
 * Computes the constants that a color-appearance conversion needs for one set of viewing
 * conditions, so the conversion can reuse them for every color. make takes an XYZ white point, an
 * adapting luminance, a background L*, a surround from 0 to 2 and a discounting flag. From these
 * it derives the per-channel adaptation gains rgbD, the luminance factor fl and its fourth root,
 * the background ratio n with z and nbb, and the white's achromatic response aw. The constructor
 * only stores these values.
 */
package unnamed;

/**
 * The viewing conditions CamColor's appearance values are taken under: the values derived from a
 * white point, the adapting luminance, the background lightness and the surround. DEFAULT is the
 * sRGB standard: D65 white, a mid-gray (L* 50) background and an average surround.
 */
public final class ViewingConditions {
    public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};
    /**
     * The adapting luminance for DEFAULT works out as follows: Y at L* 50 is about 18.42, so 200/π
     * × 18.42 / 100 ≈ 11.7.
     */
    public static final ViewingConditions DEFAULT = make(WHITE_POINT_D65,
            (float) (200.0f / Math.PI * yFromLStar(50.0f) / 100.f), 50.0f, 2.0f, false);

    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float n;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    public ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    public static ViewingConditions make(float[] whitepoint, float adaptingLuminance, float backgroundLstar, float surround, boolean discountingIlluminant) {
        // The white point's cone responses.
        float[][] matrix = ColorMatrices.XYZ_TO_CONE;
        float rW = whitepoint[0] * matrix[0][0] + whitepoint[1] * matrix[0][1] + whitepoint[2] * matrix[0][2];
        float gW = whitepoint[0] * matrix[1][0] + whitepoint[1] * matrix[1][1] + whitepoint[2] * matrix[1][2];
        float bW = whitepoint[0] * matrix[2][0] + whitepoint[1] * matrix[2][1] + whitepoint[2] * matrix[2][2];
        // Surround 0 (dark) to 2 (average) gives f from 0.8 to 1.0.
        float f = 0.8f + surround / 10.0f;
        // c is interpolated separately on each half of f's range. For example, f 1.0 (surround 2)
        // gives lerp(0.59, 0.69, 1) = 0.69, and f 0.8 gives 0.525.
        float c = f >= 0.9f ? lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f) : lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        // Degree of adaptation, clamped to 0..1.
        float d = discountingIlluminant ? 1.0f
                : f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        d = d > 1.0f ? 1.0f : d < 0.0f ? 0.0f : d;
        // With d = 1 each gain is 100 divided by the white's cone response, so the white lands at
        // 100 in every channel; with d = 0 every gain is 1.
        float[] rgbD = {d * (100.0f / rW) + 1.0f - d, d * (100.0f / gW) + 1.0f - d, d * (100.0f / bW) + 1.0f - d};
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        // n is the background's Y relative to the white's Y; for DEFAULT it is 18.42 / 100 ≈
        // 0.184.
        float n = yFromLStar(backgroundLstar) / whitepoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] factors = {(float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)};
        float[] rgbA = {400.0f * factors[0] / (factors[0] + 27.13f),
                400.0f * factors[1] / (factors[1] + 27.13f),
                400.0f * factors[2] / (factors[2] + 27.13f)};
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        // nbb is passed for both nbb and ncb, and f is stored as nc.
        return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    /** Relative luminance Y (0..100) of a CIE lightness L*. */
    public static float yFromLStar(float lstar) {
        if (lstar > 8.0f) {
            return (float) Math.pow((lstar + 16.0) / 116.0, 3) * 100.0f;
        }
        // This is the linear segment below L* 8. L* 8 gives 8 / 903.3 × 100 ≈ 0.886, which matches
        // the cube branch at that point.
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
