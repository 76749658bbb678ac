/*
 * Supplies TLS settings for sockets on Android. The constructor builds the ALPN provider list in
 * fixed order, the API 29 provider first when running on Android 29 or later, then three deferred
 * providers, and keeps only those reporting support. ALPN setup and protocol lookup each scan that
 * list and use the first provider matching the socket, doing nothing or returning null when none
 * matches. Certificate chain cleaning and the cleartext policy come from Android platform classes.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/**
 * PlatformTrustManager — TLS configuration strategy for Android.
 *
 * ALPN configuration is delegated to the first supported provider that
 * matches the socket.
 *
 * Certificate chain cleaning uses X509TrustManagerExtensions when it can be
 * created for the trust manager, otherwise falls back to the superclass.
 */
public final class PlatformTrustManager extends TlsPlatform {

    /**
     * Supported providers in priority order, built once in the constructor and only iterated
     * afterwards.
     */
    public final ArrayList providers;

    public static final boolean isApi29Plus = PlatformInfo.isAndroid() && Build.VERSION.SDK_INT >= 29;

    // ── Construction ──────────────────────────────────────────────────────────

    public PlatformTrustManager() {
        super();

        ArrayList list = new ArrayList();
        AlpnProvider[] providers2 = new AlpnProvider[4];

        AlpnProvider api29Provider;
        // Below API 29 this slot stays null and the loop below drops it.
        if (PlatformInfo.isAndroid() && Build.VERSION.SDK_INT >= 29) {
            api29Provider = new Api29AlpnProvider();
        } else {
            api29Provider = null;
        }
        providers2[0] = api29Provider;
        // Each remaining provider is wrapped with its factory in a DeferredAlpnProvider, and
        // isSupported is later asked of the wrapper.
        providers2[1] = new DeferredAlpnProvider(DefaultAlpnProvider.FACTORY);
        providers2[2] = new DeferredAlpnProvider(SecondaryAlpnProvider.companion.factory());
        providers2[3] = new DeferredAlpnProvider(TertiaryAlpnProvider.companion.factory());

        for (int i = 0; i < 4; i++) {
            AlpnProvider provider = providers2[i];
            if (provider != null) {
                list.add(provider);
            }
        }

        // Support is checked once here, so a provider unsupported now is never tried later.
        ArrayList filtered = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((AlpnProvider) next).isSupported()) {
                filtered.add(next);
            }
        }

        this.providers = filtered;
    }

    /**
     * Returns a certificate chain cleaner backed by X509TrustManagerExtensions
     * when they are available; otherwise delegates to super.
     */
    @Override
    public final KeyEncoder buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        KeyEncoder keyEncoder;
        X509TrustManagerExtensions x509TrustManagerExtensions;
        // The constructor throws IllegalArgumentException for a trust manager it cannot wrap; that
        // case falls back to the superclass cleaner.
        try {
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
            x509TrustManagerExtensions = null;
        }
        if (x509TrustManagerExtensions != null) {
            keyEncoder = new ExtensionsChainCleaner(x509TrustManager, x509TrustManagerExtensions);
        } else {
            keyEncoder = null;
        }
        KeyEncoder keyEncoder2 = keyEncoder;
        return keyEncoder == null ? super.buildCertificateChainCleaner(x509TrustManager) : keyEncoder2;
    }

    /**
     * Finds the first provider that {@link AlpnProvider#matchesSocket} and
     * delegates ALPN configuration to it.
     */
    @Override
    public final void configureTlsSocket(SSLSocket sslSocket, String string, List list) {
        // protocols must be non-null even when no provider matches.
        ByteToNatCodec.checkNotNull("protocols", list);
        Iterator it = this.providers.iterator();
        Object next;
        while (true) {
            if (it.hasNext()) {
                next = it.next();
                if (((AlpnProvider) next).matchesSocket(sslSocket)) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        // With no matching provider the socket is left unconfigured.
        AlpnProvider alpnProvider = (AlpnProvider) next;
        if (!(alpnProvider == null)) {
            alpnProvider.configureTlsExtensions(sslSocket, string, list);
        }
    }

    /**
     * Returns the ALPN-negotiated protocol reported by the first matching provider,
     * or {@code null} if none matches.
     */
    @Override
    public final String selectProtocol(SSLSocket sslSocket) {
        Iterator it = this.providers.iterator();
        Object next;
        while (true) {
            if (it.hasNext()) {
                next = it.next();
                if (((AlpnProvider) next).matchesSocket(sslSocket)) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        AlpnProvider alpnProvider = (AlpnProvider) next;
        return !(alpnProvider == null) ? alpnProvider.getSelectedProtocol(sslSocket) : null;
    }

    /**
     * Delegates to {@link NetworkSecurityPolicy#isCleartextTrafficPermitted(String)}.
     */
    @Override
    public final boolean isCleartextTrafficPermitted(String hostname) {
        // hostname must be non-null before the platform policy is asked.
        ByteToNatCodec.checkNotNull("hostname", hostname);
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
