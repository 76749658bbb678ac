/*
 * Contract for setting ALPN protocol tokens on an SSLSocket, reading the negotiated protocol, and
 * checking socket match and support.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface AlpnProvider {
    void configureTlsExtensions(SSLSocket sslSocket, String hostname, List alpnTokens);

    String getSelectedProtocol(SSLSocket socket);

    boolean matchesSocket(SSLSocket sslSocket);

    boolean isSupported();
}
