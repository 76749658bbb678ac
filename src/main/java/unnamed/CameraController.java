package unnamed;

import android.os.Handler;

/**
 * The state a preview failure is reported from: while opened, failures go to handler as
 * zxing_preview_failed. lock guards opened.
 */
public final class CameraController {
    public final Object lock = new Object();
    public boolean opened;
    public Handler handler;
}
