package unnamed;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Autofocus state of an open camera: the camera, whether it focuses by itself (useAutoFocus),
 * whether a focus run is going on and whether focusing was stopped. Focus runs are scheduled on
 * handler.
 */
public final class AutoFocusHelper {
    public Camera camera;
    public Handler handler;
    public boolean useAutoFocus;
    public boolean focusing;
    public boolean stopped;
}
