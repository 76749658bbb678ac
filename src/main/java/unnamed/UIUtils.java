package unnamed;

import android.app.Activity;

import java.security.SecureRandom;

/** Helpers of the label-reading screens. */
public final class UIUtils {

    private UIUtils() {
    }

    /** A fresh 16-byte session key for one label read started from activity. */
    public static byte[] resolveThemeBytes(Activity activity) {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }
}
