package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Future of the list of values of several input futures (island copy of Guava's
 * AggregateFuture/CollectionFuture). Each input reports its value into values at its own index
 * and then counts down remaining; the last one completes this future with the list. With
 * propagateErrors, the first input failure fails this future; later distinct failures are logged.
 */
public final class FutureState extends AbstractFuture {
    public static final Logger LOG = Logger.getLogger(FutureState.class.getName());

    public Collection delegate;
    public ArrayList values;
    public final boolean propagateErrors;
    public volatile Set seenCauses;
    public int remaining;

    public FutureState(Collection futures, boolean propagateErrors) {
        this.delegate = futures;
        this.propagateErrors = propagateErrors;
        this.remaining = futures.size();
        ArrayList values = new ArrayList(futures.size());
        for (int i = 0; i < futures.size(); i++) {
            values.add(null);
        }
        this.values = values;
    }

    /**
     * Seeds a new seen-causes set with the causal chain this future already failed with.
     */
    public final void initSeenCauses(Set seen) {
        if (!isCancelled()) {
            for (Throwable t = tryInternalFastPathGetFailure(); t != null && seen.add(t); t = t.getCause()) {
            }
        }
    }

    /**
     * Fails this future with cause; false when it was already complete.
     */
    public final boolean isHandled(Throwable cause) {
        return setException(cause);
    }

    public static void reportError(Throwable cause) {
        String message = cause instanceof Error
                ? "Input Future failed with Error"
                : "Got more than one input Future failure. Logging failures after the first";
        LOG.log(Level.SEVERE, message, cause);
    }

    /**
     * An input's failure: with propagateErrors it fails this future, and it is logged when it was
     * not the failure this future took and its causal chain is new. Errors are always logged.
     */
    public final void handleFailure(Throwable cause) {
        boolean firstTimeSeen = false;
        if (propagateErrors && !isHandled(cause)) {
            Set seen = seenCauses;
            if (seen == null) {
                // A concurrent set, installed by compare-and-set and then re-read, so racing
                // callbacks all record causes in the one set that won.
                Set set = Collections.newSetFromMap(new ConcurrentHashMap());
                initSeenCauses(set);
                AtomicHelper.INSTANCE.casSeenCauses(this, set);
                seen = seenCauses;
            }
            firstTimeSeen = true;
            // Adds causes from the top of the chain down; at the first one already present, the
            // chain counts as seen.
            for (Throwable t = cause; t != null && firstTimeSeen; t = t.getCause()) {
                firstTimeSeen = seen.add(t);
            }
        }
        if (firstTimeSeen || cause instanceof Error) {
            reportError(cause);
        }
    }

    /**
     * Counts one input as reported. futuresToCollect, when given, are inputs whose values are read
     * only now. When none remain, the future completes with the values (null for an input that
     * gave none) unless it already failed or was cancelled.
     */
    public static void completeWith(FutureState state, Collection futuresToCollect) {
        int left;
        synchronized (state) {
            left = --state.remaining;
        }
        if (left != 0) {
            return;
        }
        ArrayList values = state.values;
        if (futuresToCollect != null && values != null) {
            int index = 0;
            for (Object input : futuresToCollect) {
                Future future = (Future) input;
                if (!future.isCancelled()) {
                    try {
                        values.set(index, new ValueHolder(Futures.getDone(future)));
                    } catch (ExecutionException e) {
                        state.handleFailure(e.getCause());
                    } catch (RuntimeException | Error e) {
                        state.handleFailure(e);
                    }
                }
                index++;
            }
        }
        state.delegate = null;
        state.values = null;
        if (values != null) {
            List result = new ArrayList(values.size());
            for (Object holder : values) {
                result.add(holder == null ? null : ((ValueHolder) holder).value);
            }
            state.set(Collections.unmodifiableList(result));
        }
    }
}
