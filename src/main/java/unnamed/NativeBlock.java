package unnamed;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.lang.ref.ReferenceQueue;

/**
 * Owns a 4-byte native allocation, freed by release() or at finalization.
 */
public final class NativeBlock extends Pointer {

    public static final ReferenceQueue queue = new ReferenceQueue();
    public static WeakLinkedRef cleanerHead;
    public final WeakLinkedRef cleaner;

    /**
     * Size of the allocation in bytes.
     */
    public final long size;

    public NativeBlock() {
        super(0);
        size = 4;
        // A malloc result of 0 means failure, so no block ever exists without its allocation.
        if ((peer = Native.malloc(4))
                == 0) throw new OutOfMemoryError(new StringBuilder(28).append("Cannot allocate ").append(4).append(" bytes").toString());

        // Unlink the references of blocks that were already collected
        synchronized (queue) {
            while (true) {

                // Retrieve the next enqueued reference
                Object item = queue.poll();

                if (item == null) {
                    break;
                }

                WeakLinkedRef ref = (WeakLinkedRef) item;

                ref.unlink();
            }
        }

        // Register current pointer
        WeakLinkedRef ref = new WeakLinkedRef(this);
        // The class lock guards cleanerHead, because constructors on different threads prepend to
        // it.
        synchronized (WeakLinkedRef.class) {
            // Add reference to head of list
            if (cleanerHead != null) {
                // Each new block becomes the head, and older entries stay reachable through next.
                ref.next = cleanerHead;
                cleanerHead.prev = ref;
            }
            cleanerHead = ref;
        }

        // Store in head reference
        cleaner = ref;
    }

    /**
     * Deallocate all memory allocated.
     *
     * <p>
     * This method is called at GC time, but calling it in advance is fine as subsequent calls won't do anything.
     *
     */
    public synchronized final void release() {
        // A second call returns here, which makes release() safe to repeat, including from
        // finalize().
        if (peer == 0) {
            return;
        }

        if (peer != 0) {
            try {
                Native.free(peer);
            } catch (Throwable e) {
                // Clears and unlinks before rethrowing, so a failed free is never attempted again.
                peer = 0;
                cleaner.unlink();
                throw e;
            }
        }

        peer = 0;
        // Release cleaner memory
        cleaner.unlink();
    }

    /**
     * Frees the native memory when the block is garbage collected.
     */
    @Override
    public final void finalize() {
        // Dispose of resources
        release();
    }

    @Override
    public final String toString() {
        // size is always 4 for blocks built by this class.
        return "allocated@0x" + Long.toHexString(peer) + " (" + size + " bytes)";
    }

    static {

        new Initializer(5);
    }
}
