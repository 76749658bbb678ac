/*
 * Binds an IBinder to RemoteProxy under the circle-delegate interface descriptor, passing 3 along.
 */
package unnamed;

import android.os.IBinder;

public final class CircleDelegateProxy extends RemoteProxy implements ICircleDelegate {

  public CircleDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 3);
  }
}
