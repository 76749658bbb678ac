/*
 * Static counter, flag and monitor object shared by every user of this class.
 */
package unnamed;

public abstract class SharedLock {
   public static int refCount = 0;
   public static boolean initialized = false;
   public static final Object LOCK = new Object();
}
