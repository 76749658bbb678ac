package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/**
 * TLS behaviour of the platform, for the platforms that add nothing: no TLS extensions, no ALPN,
 * cleartext allowed, and the certificate chain cleaned by okhttp's own cleaner.
 */
public class TlsPlatform {

    public KeyEncoder buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        return new ExtensionsChainCleaner(x509TrustManager, null);
    }

    /** hostname is null for a connection by IP address; list holds the okhttp3.Protocol values. */
    public void configureTlsSocket(SSLSocket sslSocket, String hostname, List list) {
    }

    /** The protocol chosen by ALPN, or null. */
    public String selectProtocol(SSLSocket sslSocket) {
        return null;
    }

    public boolean isCleartextTrafficPermitted(String hostname) {
        return true;
    }
}
