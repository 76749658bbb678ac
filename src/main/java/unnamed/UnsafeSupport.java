/*
 * Checks once, when the class loads, whether the Unsafe instance from UnsafeAccess offers the
 * calls needed for array access and for direct-buffer access. The results go into two flags. Both
 * checks return false when the instance is null or a lookup fails.
 */
package unnamed;

import java.nio.Buffer;

import sun.misc.Unsafe;

/**
 * Tells whether Unsafe can be used for array reads and for direct buffer reads.
 */
public final class UnsafeSupport {
  /**
   * Both flags are fixed when the class loads, so callers read constants and never repeat the
   * reflection.
   */
  public static final boolean ARRAY_ACCESS = hasArrayAccess();
  public static final boolean BUFFER_ACCESS = hasBufferAccess();

  private UnsafeSupport() {
  }

  private static boolean hasArrayAccess() {
    Unsafe unsafe = UnsafeAccess.UNSAFE;
    if (unsafe == null) {
      return false;
    }
    try {
      Class<?> clazz = unsafe.getClass();
      clazz.getMethod("arrayBaseOffset", Class.class);
      clazz.getMethod("arrayIndexScale", Class.class);
      clazz.getMethod("getByte", Object.class, long.class);
      clazz.getMethod("putByte", Object.class, long.class, byte.class);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  private static boolean hasBufferAccess() {
    Unsafe unsafe = UnsafeAccess.UNSAFE;
    if (unsafe == null) {
      return false;
    }
    try {
      // Buffer access also needs Buffer's own address field, and the absolute-address get and put
      // calls.
      Buffer.class.getDeclaredField("address");
      Class<?> clazz = unsafe.getClass();
      clazz.getMethod("getByte", long.class);
      clazz.getMethod("putByte", long.class, byte.class);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }
}
