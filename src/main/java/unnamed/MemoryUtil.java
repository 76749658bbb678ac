/*
 * Returns the class object of platform-internal libcore.io.Memory; abstract, so it cannot be
 * instantiated directly.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryUtil {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Class<Memory> memoryClass = Memory.class;
    }

    public static Class getMemoryClass() {
        return Memory.class;
    }
}
