package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Lets getUnsafe be run as a privileged action.
 */
public final class UnsafeAccess implements PrivilegedExceptionAction
{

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
