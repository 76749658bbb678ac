package unnamed;

import java.util.Collections;

/**
 * Holds the shared Iterable with no entries, returned for an empty overflow map.
 */
public final class EmptyEntrySet {
    public static final Iterable ITERABLE = Collections.emptySet();

    private EmptyEntrySet() {
    }
}
