package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What an event logged on behalf of another SDK may not use: origins reserved to the measurement
 * library, event names only it logs, and parameters only it sets.
 */
public final class AppEventFilter {
    public static final Set excludedOrigins = new HashSet(Arrays.asList("auto", "app", "am"));
    public static final Set excludedEvents = new HashSet(Arrays.asList("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd"));
    public static final Set excludedParams = new HashSet(Arrays.asList("_r", "_dbg"));

    private AppEventFilter() {
    }
}
