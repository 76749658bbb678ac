package unnamed;

import android.os.SystemClock;

/**
 * Marks the measurement flag snapshot as loaded before a flag is read; the first call fixes the
 * snapshot time.
 */
public final class ConfigGuard {
    public static volatile long loadedAt;

    public static void ensureLoaded() {
        if (loadedAt == 0) {
            synchronized (ConfigGuard.class) {
                if (loadedAt == 0) loadedAt = SystemClock.elapsedRealtime();
            }
        }
    }
}
