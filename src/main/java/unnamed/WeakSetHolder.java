/*
 * Holds a synchronized set of weakly referenced observers; entries disappear once nothing else
 * references them.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class WeakSetHolder {
    /**
     * As with any Collections.synchronizedSet, iterating over this set still requires
     * synchronizing on it.
     */
    public final Set observers = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
}
