package unnamed;

import android.os.Handler;

import com.journeyapps.barcodescanner.CameraPreview;

/**
 * The camera preview a rotation is reported to, with the handler its state changes run on.
 */
public final class PreviewHost {
    public final Handler handler;
    public final CameraPreview preview;

    public PreviewHost(Handler handler, CameraPreview preview) {
        this.handler = handler;
        this.preview = preview;
    }
}
