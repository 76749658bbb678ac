package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the IBundleReceiver interface.
 */
public final class BundleReceiverProxy extends RemoteProxy implements ResultCallback4 {
  public BundleReceiverProxy(IBinder delegate) {
    // The descriptor must match the remote interface exactly, or the receiving stub rejects the
    // transaction.
    super(delegate, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 4);
  }

  /**
   * Sends the bundle to the remote receiver.
   */
  @Override
  public final void onBundle(Bundle args) throws RemoteException {
    Parcel data = obtainRequestParcel();
    ParcelUtils.writeParcelable(data, args);
    // Transaction code 1 must match the code the remote stub dispatches for onBundle.
    transactVoid(data, 1);
  }
}
