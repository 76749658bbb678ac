package unnamed;

import android.os.IBinder;

/**
 * Binder proxy of the client telemetry service.
 */
public final class TelemetryServiceStub extends RemoteProxy {
    public TelemetryServiceStub(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }
}
