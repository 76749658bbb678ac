/*
 * Connects to the Play services client-telemetry service. The base client binds with the start
 * action and service descriptor returned here, and this client requires an account and a minimum
 * services version. The returned binder is wrapped in a TelemetryServiceStub. When the options
 * hold an api name, it is sent as the "api" extra of the service request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class TelemetryServiceClient extends AccountScopedClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings settings, TelemetryOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, settings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final Feature[] getApiFeatures() {
        return ThemeUtils.telemetryFeatures;
    }

    @Override
    public final boolean requiresAccount() {
        return true;
    }

    @Override
    public final IInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface anInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // A null binder gives null. An in-process object that is already a
            // TelemetryServiceStub is reused, and otherwise a new stub wraps the binder. The
            // descriptor looked up here must match getServiceDescriptor.
            return anInterface instanceof TelemetryServiceStub ? (TelemetryServiceStub)anInterface : (TelemetryServiceStub)(new TelemetryServiceStub(binder));
        }
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryOptions options = this.options;
        // getClass() only forces a null check, so options must not be null.
        options.getClass();
        Bundle bundle = new Bundle();
        String clientName = options.apiName;
        // The api name is added only when it is set, and otherwise the Bundle is sent empty.
        if (clientName != null) {
            bundle.putString("api", clientName);
        }

        return bundle;
    }
}
