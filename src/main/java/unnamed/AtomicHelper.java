package unnamed;

import java.util.Set;

/**
 * Installs FutureState.seenCauses once (the locking form of Guava's AggregateFutureState atomic
 * helper): of racing callers, the first set wins and later ones leave it.
 */
public final class AtomicHelper {
    public static final AtomicHelper INSTANCE = new AtomicHelper();

    public final void casSeenCauses(FutureState state, Set update) {
        synchronized (state) {
            if (state.seenCauses == null) {
                state.seenCauses = update;
            }
        }
    }
}
