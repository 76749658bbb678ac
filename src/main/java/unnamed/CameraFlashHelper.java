/*
 * Picks a camera flash mode and writes it into the given Camera.Parameters. setFlashlight reads
 * the supported modes and asks findFirstSupported for the first wanted mode the device offers:
 * torch then on when lighting, off otherwise. The mode is set only when one was found and it
 * differs from the current mode. Only the passed Parameters object changes; the camera itself is
 * never called here.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Applies supported flash modes to the camera parameters.
 */
public abstract class CameraFlashHelper {
    public static final int DEFAULT_FLAG = 0;

    static {
        Pattern.compile(";");
    }

    public static void setFlashlight(Camera.Parameters parameters, boolean on) {
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode;
        if (on) {
            // Torch is tried before on, so the steady light wins when a device offers both.
            flashMode = findFirstSupported(flashModes, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON);
        } else {
            flashMode = findFirstSupported(flashModes, Camera.Parameters.FLASH_MODE_OFF);
        }
        // Null means none of the wanted modes is supported, for example on a device without flash,
        // and the parameters are left as they are.
        if (null != flashMode && !flashMode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(flashMode);
        }
    }

    /** Returns the first of the given modes that is supported, or null. */
    public static String findFirstSupported(List<String> supportedFlashModes, String... flashModes) {
        Arrays.toString(flashModes);
        Objects.toString(supportedFlashModes);
        // A null supported list gives null. The order of flashModes sets the preference: asking
        // for (torch, on) against a list holding only on returns on.
        if (null != supportedFlashModes) {
            for (String flashMode : flashModes) {
                if (supportedFlashModes.contains(flashMode)) {
                    return flashMode;
                }
            }
        }
        return null;
    }
}
