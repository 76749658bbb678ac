package unnamed;

import com.google.zxing.ResultPoint;

/**
 * A point in image coordinates: zxing's ResultPoint with its coordinates also readable as fields.
 */
public class FloatPoint extends ResultPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }
}
