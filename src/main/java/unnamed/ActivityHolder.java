package unnamed;

import android.app.Activity;

/**
 * Holds the activity a task or listener works on. current is the activity of the holder made
 * last.
 */
public final class ActivityHolder {
    public static Activity current;
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
        current = activity;
    }
}
