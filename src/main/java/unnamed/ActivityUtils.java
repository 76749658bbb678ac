package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

/**
 * Hidden Activity fields read reflectively, and the main-thread handler. A field that cannot be
 * looked up stays null, so its users fail and fall back.
 */
public final class ActivityUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    // Activity.mMainThread, the ActivityThread that runs the activity.
    public static final Field activityField = getField("mMainThread");
    // Activity.mToken, the window token that identifies the activity instance.
    public static final Field tokens = getField("mToken");

    private ActivityUtils() {
    }

    private static Field getField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }
}
