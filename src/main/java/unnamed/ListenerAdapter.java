package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzch;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * IEventHandlerProxy stub registered with the measurement service (the served stub base zzch reads
 * the binder calls): each logged event reaches the listener it wraps, and the stub's identity is
 * the listener's identity hash.
 */
public final class ListenerAdapter extends zzch {
    public final AppMeasurementSdk.OnEventListener listener;

    public ListenerAdapter(AppMeasurementSdk.OnEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zze(String origin, String name, Bundle params, long timestamp) {
        listener.onEvent(origin, name, params, timestamp);
    }

    @Override
    public final int zzd() {
        return System.identityHashCode(listener);
    }
}
