package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * An entry holding its key weakly (get() is the key, null once collected) and its value strongly,
 * chained to the next entry of its bucket.
 */
public final class LinkedWeakEntry extends WeakReference<Object> implements EntryLink {
    public final int hash;
    public final LinkedWeakEntry next;
    public volatile Object value;

    public LinkedWeakEntry(ReferenceQueue queue, Object key, int hash, LinkedWeakEntry next) {
        super(key, queue);
        this.hash = hash;
        this.next = next;
    }
}
