package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.VibrationEffect;

/**
 * Calls that exist from API 26 on, kept apart so older devices never load them: the ping's
 * one-second vibration and starting a service in the foreground.
 */
public final class VibrationPattern {

    private VibrationPattern() {
    }

    /** One second at the default strength, as the pre-26 vibrate(1000) gives. */
    public static VibrationEffect getPattern() {
        return VibrationEffect.createOneShot(1000L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
