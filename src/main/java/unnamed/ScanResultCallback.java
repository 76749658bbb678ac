package unnamed;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * The scan result callback of the app's scan screens, as DecoratedBarcodeView takes it. It is
 * MessageCallback under another name; a result of the served scanner is handed on to onKeyLoaded
 * as the app's KeyInfo (the decoded text, raw bytes and format, without the camera frame).
 */
public interface ScanResultCallback extends MessageCallback, BarcodeCallback {

    @Override
    default void barcodeResult(BarcodeResult result) {
        onKeyLoaded(new KeyInfo(new DataPacket(result.getText(), result.getRawBytes(), result.getBarcodeFormat()), null));
    }
}
