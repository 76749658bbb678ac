/*
 * Holds one static AtomicBoolean, initially false, shared across the class loader.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StartupGuard {

    public static final AtomicBoolean started = new AtomicBoolean(false);
}
