/*
 * Provides ALPN and TLS session tickets to OkHttp's platform layer through Android 10's public
 * socket API. isSupported gates its use, and matchesSocket tells whether a given socket can be
 * handled. configureTlsExtensions sets tickets and protocols on the socket before its handshake,
 * and getSelectedProtocol reads the negotiated protocol afterwards.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.Platform;

/** ALPN and session tickets through the public socket API of Android 10 (API 29) and later. */
public final class Api29AlpnProvider implements AlpnProvider {

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        // Only sockets that SSLSockets recognises are claimed by this provider.
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final boolean isSupported() {
        return PlatformInfo.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        // null: no handshake yet; empty: no protocol was negotiated.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List alpnTokens) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
        // The parameters are read, changed and set back as a whole, because the socket applies
        // them only through setSSLParameters.
        SSLParameters parameters = sslSocket.getSSLParameters();
        List<String> names = Platform.alpnProtocolNames(alpnTokens);
        parameters.setApplicationProtocols(names.toArray(new String[0]));
        sslSocket.setSSLParameters(parameters);
    }
}
