package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * IEventHandlerProxy stub registered with the measurement service: each logged event reaches the
 * listener it wraps; code 2 asks for the stub's identity.
 */
public final class ListenerAdapter extends BinderStub {
    public final AppMeasurementSdk.OnEventListener listener;

    public ListenerAdapter(AppMeasurementSdk.OnEventListener listener) {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 1);
        this.listener = listener;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1: {
                String origin = data.readString();
                String name = data.readString();
                Bundle params = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                long timestamp = data.readLong();
                listener.onEvent(origin, name, params, timestamp);
                reply.writeNoException();
                return true;
            }
            case 2: {
                reply.writeNoException();
                reply.writeInt(System.identityHashCode(listener));
                return true;
            }
            default:
                return false;
        }
    }
}
