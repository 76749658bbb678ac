/*
 * Extends a ZXing DetectorResult, which keeps the bit matrix and located points, with an enabled
 * flag and two integer fields.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class RangedRequest extends DetectorResult {
    public final int count, index;
    public final boolean enabled;

    public RangedRequest(BitMatrix blockHash, FloatPoint[] locators, boolean enabled, int count, int index) {
        super(blockHash, locators);
        this.enabled = enabled;
        this.index = count;
        this.count = index;
    }

}
