package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Turns the chain a server sent into the chain of trust from the server certificate to a trusted
 * root. With the platform's X509TrustManagerExtensions the platform builds it; without them okhttp's
 * own cleaner for the trust manager does.
 */
public final class ExtensionsChainCleaner extends KeyEncoder {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public ExtensionsChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    public final List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        if (extensions == null) {
            return okhttp3.internal.tls.CertificateChainCleaner.get(trustManager).clean(chain, hostname);
        }
        X509Certificate[] certificates = chain.toArray(new X509Certificate[0]);
        try {
            return (List) extensions.checkServerTrusted(certificates, "RSA", hostname);
        } catch (CertificateException e) {
            SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
            exception.initCause(e);
            throw exception;
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ExtensionsChainCleaner && ((ExtensionsChainCleaner) other).trustManager == trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(trustManager);
    }
}
