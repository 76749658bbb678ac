package unnamed;

import android.os.IBinder;

/**
 * Binder proxy of the Play services client telemetry service, to which the telemetry records of
 * API calls are sent one way.
 */
public final class TelemetryServiceProxy extends RemoteProxy {
    public TelemetryServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService", 2);
    }
}
