package unnamed;

import android.content.Context;
import com.google.android.gms.common.internal.StringResourceValueReader;

/** Reads the app's Google app id from its resources (google_app_id), or null without one. */
public final class AppInfoReader {
    public static String read(Context context) {
        return new StringResourceValueReader(context).getString("google_app_id");
    }
}
