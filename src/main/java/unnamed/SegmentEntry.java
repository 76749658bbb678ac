package unnamed;

import java.lang.ref.ReferenceQueue;

/**
 * A segment whose entries hold their keys weakly; an entry whose key was collected is queued on
 * referenceQueue.
 */
public final class SegmentEntry extends ReferenceEntry {
    public final int type;
    public final ReferenceQueue referenceQueue = new ReferenceQueue();

    public SegmentEntry(BackingMap map, int type) {
        super(map);
        this.type = type;
    }
}
