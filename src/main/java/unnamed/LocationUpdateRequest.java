/*
 * Parcelable request that carries a version code, a DeviceOrientationRequestInternal and two
 * remote callbacks received as IBinders. The constructor turns each binder into an IInterface, and
 * writeToParcel writes the four values as numbered fields inside one object header.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class LocationUpdateRequest extends AbstractSafeParcelable {

  public static final Parcelable.Creator<LocationUpdateRequest> CREATOR;
  public final int versionCode;

  static {
    CREATOR = new IndexedParcelCreator(14);
  }

  public final DeviceOrientationRequestInternal request;

  public final IInterface fusedCallback;

  public final IInterface orientationListener;

  public LocationUpdateRequest(
      int versionCode,
      DeviceOrientationRequestInternal request,
      IBinder orientationListener,
      IBinder fusedCallback) {
    this.versionCode = versionCode;
    this.request = request;
    IInterface callback = null;
    IInterface listener;
    // A null binder gives a null listener; otherwise the same-process interface is used when
    // queryLocalInterface finds one, and an OrientationListenerProxy wraps the binder when it does
    // not.
    if (orientationListener == null) {
      listener = null;
    } else {
      IInterface localInterface =
          orientationListener.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
      listener =
          localInterface != null
              ? localInterface
              : new OrientationListenerProxy(orientationListener);
    }
    this.orientationListener = listener;
    if (fusedCallback != null) {
      IInterface localInterface =
          fusedCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
      // The callback's local interface is kept only if it is a FusedCallbackBinder; any other
      // result, null included, is wrapped in a FusedCallbackProxy.
      callback =
          localInterface instanceof FusedCallbackBinder
              ? localInterface
              : new FusedCallbackProxy(fusedCallback);
    }
    this.fusedCallback = callback;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The position returned here must be passed to finishObject after the last field so the header
    // can be completed.
    int commonHeaderSize = ByteToNatCodec.beginObject(dest, 20293);
    ByteToNatCodec.writeInt(dest, 1, this.versionCode);
    ByteToNatCodec.writeParcelable(dest, 2, this.request, flags);
    IBinder binder = null;
    // Null interfaces are written as null binders in fields 3 and 4.
    ByteToNatCodec.writeBinder(
        dest,
        3,
        this.orientationListener == null ? null : this.orientationListener.asBinder());
    if (this.fusedCallback != null) {
      binder = this.fusedCallback.asBinder();
    }
    ByteToNatCodec.writeBinder(dest, 4, binder);
    ByteToNatCodec.finishObject(dest, commonHeaderSize);
  }
}
