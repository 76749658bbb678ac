package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

/**
 * Announces the request server on the local network through NSD (DNS-SD), under the extension
 * name of the settings. serviceName holds the name the system actually registered, kept by the
 * registration listener.
 */
public final class NsdHelper {
    public static final String SERVICE_TYPE = "_http._tcp.";

    public final Context context;
    public final int protocolType;
    public final NsdManager nsdManager;
    public NsdManager.RegistrationListener registrationListener;
    private NsdManager.RegistrationListener activeListener;
    public String serviceName;
    public boolean registered;

    /**
     * @param protocolType NSD protocol, NsdManager.PROTOCOL_DNS_SD (1)
     */
    public NsdHelper(Context context, int protocolType) {
        this.context = context;
        this.protocolType = protocolType;
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    public final void setNsdHelperListener(NsdManager.RegistrationListener listener) {
        this.registrationListener = listener;
    }

    /** Registers the service on the given port, replacing an earlier registration. */
    public final void registerService(int port) {
        stopRegistration();
        final NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(ThemeUtils.getExtensionName(context));
        serviceInfo.setServiceType(SERVICE_TYPE);
        serviceInfo.setPort(port);
        activeListener = wrapListener(registrationListener);
        nsdManager.registerService(serviceInfo, protocolType, activeListener);
        registered = true;
    }

    public final void stopRegistration() {
        if (registered) {
            registered = false;
            nsdManager.unregisterService(activeListener);
        }
    }

    /** A fresh listener per registration, passing every callback on to the given one. */
    private static NsdManager.RegistrationListener wrapListener(final NsdManager.RegistrationListener target) {
        return new NsdManager.RegistrationListener() {
            @Override
            public void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
                target.onRegistrationFailed(info, errorCode);
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
                target.onUnregistrationFailed(info, errorCode);
            }

            @Override
            public void onServiceRegistered(NsdServiceInfo info) {
                target.onServiceRegistered(info);
            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo info) {
                target.onServiceUnregistered(info);
            }
        };
    }
}
