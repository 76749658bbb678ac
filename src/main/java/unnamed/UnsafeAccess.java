package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Lets getUnsafe be run as a privileged action.
 */
public final class UnsafeAccess implements PrivilegedExceptionAction
{
    /** The Unsafe instance found at class initialization, or null when there is none. */
    public static final Unsafe UNSAFE;

    static {
        Unsafe unsafe;
        try {
            unsafe = getUnsafe();
        } catch (Throwable e) {
            unsafe = null;
        }
        UNSAFE = unsafe;
    }

    /** Reads the object field at offset in target. */
    public static Object getObject(long offset, Object target) {
        return UNSAFE.getObject(target, offset);
    }

    /** Writes value to the object field at offset in target. */
    public static void putObject(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }

    @Override
    public final Object run() throws IllegalAccessException
    {
        return getUnsafe();
    }

    public static final Unsafe getUnsafe() throws IllegalAccessException {
        // Searches Unsafe's declared fields for one holding an Unsafe instance instead of relying
        // on a field name. Returns null when none matches.
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return Unsafe.class.cast(obj);
            }
        }
        return null;
    }
}
