package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.common.wrappers.InstantApps;
import com.google.common.primitives.Ints;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Helpers the shrinker merged into one class: the colour-space matrices and sRGB linearization of
 * the CAM16 colour model, the event-name tables of measurement, guava-style collection helpers,
 * the instant-app check, and the callback an emoji font load reports to.
 */
public abstract class ColorMatrices {

    public static final float[][] RGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    public static final float[][] XYZ_TO_CONE = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] CONE_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};

    /** Internal event names, matched index by index with SUFFIX. */
    public static final String[] PREFIX = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae",
            "_ui", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou",
            "_s", "_e", "_ai", "_vs", "_ep"};
    /** Public event names for PREFIX. */
    public static final String[] SUFFIX = {"ad_activeview", "ad_click", "ad_exposure", "ad_query",
            "ad_reward", "adunit_exposure", "app_background", "app_clear_data", "app_exception",
            "app_remove", "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit",
            "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open",
            "notification_receive", "os_update", "session_start", "user_engagement", "ad_impression",
            "screen_view", "ga_extra_parameter"};

    /** An sRGB channel (0-255) as linear light, scaled to 0-100. */
    public static float linearize(int component) {
        float normalized = component / 255.0f;
        if (normalized <= 0.04045f) return normalized / 12.92f * 100.0f;
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    public static int[] toIntArray(List values) {
        return Ints.toArray(values);
    }

    /** Entries of an immutable map may hold neither a null key nor a null value. */
    public static void validateEntry(Object key, Object value) {
        if (key == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
    }

    public static boolean isInstantApp(Context context) {
        return InstantApps.isInstantApp(context);
    }

    /** The emoji font was loaded: its typeface and the font file holding the emoji metadata. */
    public abstract void onLoaded(Typeface typeface, ByteBuffer metadata);

    /** The emoji font could not be loaded. */
    public abstract void onFailed(Throwable throwable);
}
