package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.freemindtronic.EviPro.R;

public abstract class OnMapReadyCallbackStub extends TransactionStub {

    public OnMapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 2);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        IBinder binder = parcel.readStrongBinder();
        MapDelegateProxy delegateProxy;
        if (binder == null) {
            delegateProxy = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (queryLocalInterface instanceof MapDelegateProxy) {
                delegateProxy = (MapDelegateProxy) queryLocalInterface;
            } else {
                delegateProxy = new MapDelegateProxy(binder);
            }
        }
        Result result = ((ServiceHolder2) this).service;
        ProxyHandler ProxyHandler = new ProxyHandler(delegateProxy);
        IndexedPayload indexedPayload = (IndexedPayload) result;
        switch (indexedPayload.index) {
            case 0: {
                Context context = LocationPickerDialog.appContext;
                int checkLocationPermission = PermissionCompat.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION");
                if (checkLocationPermission != 0 && PermissionCompat.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    break;
                }

                Context context2 = LocationPickerDialog.appContext;
                if (ThemeUtils.isDarkTheme(context2)) {
                    String mapStyle = RawMapResource.loadFromRaw(context2);
                    ProxyHandler.writeRemoteRequest(mapStyle);
                }

                LocationPickerDialog locationPickerDialog = (LocationPickerDialog) indexedPayload.payload;
                locationPickerDialog.map = ProxyHandler;

                locationPickerDialog.areaOptions = null;
                locationPickerDialog.markerOptions = null;

                try {
                    RemoteProxy firstProxy = (MapDelegateProxy) ProxyHandler.delegate;
                    firstProxy.transactVoid(firstProxy.obtainRequestParcel(), 14);


                    try {
                        RemoteProxy secondProxy = (MapDelegateProxy) ProxyHandler.delegate;
                        Parcel obtainRequestParcel2 = secondProxy.obtainRequestParcel();
                        obtainRequestParcel2.writeInt(1);
                        secondProxy.transactVoid(obtainRequestParcel2, 16);

                        ProxyHandler.setRemoteCallback(locationPickerDialog);

                        if (locationPickerDialog.currentLocation != null) {
                            String title = LocationPickerDialog.appContext.getResources().getString(R.string.current_position);
                            LocationPickerDialog.showLocationMarker(ProxyHandler, locationPickerDialog.currentLocation, title);
                            locationPickerDialog.updateFields(locationPickerDialog.currentLocation, false);
                        }


                    } catch (RemoteException e) {
                        throw new RemoteRuntimeException(e);
                    }
                } catch (RemoteException e) {
                    throw new RemoteRuntimeException(e);
                }
                break;
            }
            default: {
                if (PermissionCompat.checkPermission(ChangeGeolocationFragment.appContext, "android.permission.ACCESS_FINE_LOCATION") != 0 && PermissionCompat.checkPermission(ChangeGeolocationFragment.appContext, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    break;
                }
                if (ThemeUtils.isDarkTheme(ChangeGeolocationFragment.appContext)) {
                    String loadFromRaw = RawMapResource.loadFromRaw(ChangeGeolocationFragment.appContext);
                    ProxyHandler.writeRemoteRequest(loadFromRaw);
                }
                ChangeGeolocationFragment changeGeolocationFragment = (ChangeGeolocationFragment) indexedPayload.payload;
                changeGeolocationFragment.map = ProxyHandler;
                changeGeolocationFragment.setupMap(ProxyHandler);
            }
        }
        parcel2.writeNoException();
        return true;
    }
}
