package unnamed;

import android.app.Activity;

/**
 * A barcode scan run for another app: the scanning activity and whether the scanned frame is
 * saved as an image with the result.
 */
public final class ScanSession {
    public final Activity activity;
    public final boolean saveImage;

    public ScanSession(Activity activity, boolean saveImage) {
        this.activity = activity;
        this.saveImage = saveImage;
    }

    /**
     * Closes the scanning screen once its result has been set.
     */
    public void finishScan() {
        this.activity.finish();
    }
}
