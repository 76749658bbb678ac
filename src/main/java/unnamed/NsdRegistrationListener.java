/*
 * Listens for NsdManager registration events. Once a service is registered, it stores the
 * registered name on the NsdHelper; NsdManager may have changed that name to resolve a conflict.
 * The failure callbacks and the unregistration callback leave the helper unchanged.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class NsdRegistrationListener implements NsdManager.RegistrationListener {
    public final NsdHelper holder;

    public NsdRegistrationListener(NsdHelper holder) {
        this.holder = holder;
    }

    @Override
    public final void onServiceUnregistered(NsdServiceInfo nsdServiceInfo) {
        nsdServiceInfo.getServiceName();
    }

    @Override
    public final void onRegistrationFailed(NsdServiceInfo nsdServiceInfo, int errorCode) {
    }

    @Override
    public final void onUnregistrationFailed(NsdServiceInfo nsdServiceInfo, int errorCode) {
    }

    @Override
    public final void onServiceRegistered(NsdServiceInfo nsdServiceInfo) {
        // Overwrites any name from an earlier registration.
        holder.serviceName = nsdServiceInfo.getServiceName();

        Object registeredName = this.holder.serviceName;
    }
}
