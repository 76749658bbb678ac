package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * The state a preview failure is reported from: while opened, failures go to handler as
 * zxing_preview_failed. lock guards opened.
 */
public final class CameraController {
    public final Object lock = new Object();
    public boolean opened;
    public Handler handler;
    /** The application context the camera is opened from. */
    public final Context context;
    /** The camera settings, shared with the MapManager that created this controller. */
    public IndexHolder settings;

    public CameraController(Context context) {
        this.context = context;
    }
}
