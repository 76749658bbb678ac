package unnamed;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Scan result for PinKeyDialog (kind 21): the scanned text becomes the dialog's pinBytes, the
 * scanner beeps and stops, and when no password is asked the validation starts right away.
 */
public final class BarcodeResultListener implements BarcodeCallback {

    public final int kind;
    public final PinKeyDialog dialog;

    public BarcodeResultListener(int kind, PinKeyDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void barcodeResult(BarcodeResult result) {
        if (result.getText() == null) {
            return;
        }
        this.dialog.pinBytes = result.getText().getBytes(StandardCharsets.UTF_8);
        if (this.dialog.barcodeHelper != null) {
            this.dialog.barcodeHelper.playBeepIfEnabled();
        }
        this.dialog.barcodeView.pause();
        if (!this.dialog.authOptions.hasText) {
            this.dialog.startValidation();
        }
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
