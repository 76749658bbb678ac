/*
 * Holds one BarcodeWriter, created once when the class loads, as a shared static lock.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class SharedLocks {
  public static final BarcodeWriter lock;
  
  static {
    Logger.getLogger(SharedLocks.class.getName());
    lock = new BarcodeWriter();
  }
}
