/*
 * Kotlin Sequence that pairs a source sequence with a count and hands iteration to a TakeIterator
 * built on this object.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class TakeSequence implements Sequence {
    public final Sequence sequence;
    public final int count;

    public TakeSequence(Sequence sequence, int count) {
        CryptoUtil.requireNonNull("sequence", sequence);
        this.sequence = sequence;
        this.count    = count;
        // Zero is accepted; -1 throws IllegalArgumentException with "count must be non-negative,
        // but was -1."
        if (!(count >= 0)) {
            StringBuilder msg = new StringBuilder("count must be non-negative, but was ").append(count).append('.');
            throw new IllegalArgumentException(msg.toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new TakeIterator(this);
    }
}
