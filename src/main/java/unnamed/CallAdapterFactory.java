/*
 * Barcode decoder that inverts each luminance source before hybrid binarization, so light-on-dark
 * codes read like ordinary ones, while the given reader does the actual decoding.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.Decoder;

public final class CallAdapterFactory extends Decoder {
    public CallAdapterFactory(Reader listener) {
        super(listener);
    }

    @Override
    public final BinaryBitmap toBitmap(LuminanceSource call) {
        return new BinaryBitmap(new HybridBinarizer(new InvertedLuminanceSource(call)));
    }
}
