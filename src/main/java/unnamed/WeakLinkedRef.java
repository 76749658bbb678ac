package unnamed;

import java.lang.ref.WeakReference;

public final class WeakLinkedRef extends WeakReference<NativeBlock> {

    public static final int QUEUE_INDEX;

    static {
        QUEUE_INDEX = 0;
    }

    public WeakLinkedRef next;
    public WeakLinkedRef prev;

    public WeakLinkedRef(NativeBlock block) {
        // Registered with NativeBlock.queue, so the reference is enqueued once its block is
        // collected.
        super(block, NativeBlock.queue);
    }

    /**
     * Removes the reference from the wrapper list.
     */
    public final void unlink() {
        // Guarded by the class lock because the list head is shared static state.
        synchronized (WeakLinkedRef.class) {
            if (NativeBlock.cleanerHead == this) {
                NativeBlock.cleanerHead = this.next; // Remove from wrapper head
            } else {
                // Not the head and no prev means already unlinked, so repeated calls do nothing.
                if (this.prev == null)
                    return; // Already removed from list
                this.prev.next = this.next; // Remove from list chain
            }

            if (this.next != null)
                this.next.prev = this.prev;

            this.prev = null;
        }
    }
}
