package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;

import org.conscrypt.ConscryptHostnameVerifier;

public final class AllowAllHostnameVerifier implements ConscryptHostnameVerifier {
    public static final AllowAllHostnameVerifier INSTANCE = new AllowAllHostnameVerifier();

    /** Accepts every host name: the platform's own check runs after the handshake instead. */
    @Override
    public final boolean verify(X509Certificate[] certificates, String hostname, SSLSession session) {
        return true;
    }
}
