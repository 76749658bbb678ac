package unnamed;

import sun.misc.Unsafe;

/**
 * Base of the memory accessors: holds the Unsafe instance they read and write through.
 */
public abstract class UnsafeBaseAccessor {
    public final Unsafe unsafe;

    public UnsafeBaseAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }
}
