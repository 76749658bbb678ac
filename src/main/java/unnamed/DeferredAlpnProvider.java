package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * A provider for socket classes that are only known once a socket of theirs is seen: the first
 * matching socket makes the factory build the real provider, which serves all later calls.
 */
public final class DeferredAlpnProvider implements AlpnProvider {

    /** Recognises the sockets of one TLS library and builds the provider for them. */
    public interface Factory {
        boolean matchesSocket(SSLSocket sslSocket);

        AlpnProvider create(SSLSocket sslSocket);
    }

    public final Factory factory;
    public AlpnProvider delegate;

    public DeferredAlpnProvider(Factory factory) {
        this.factory = factory;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return factory.matchesSocket(sslSocket);
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List alpnTokens) {
        AlpnProvider provider = getDelegate(sslSocket);
        if (provider != null) {
            provider.configureTlsExtensions(sslSocket, hostname, alpnTokens);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        AlpnProvider provider = getDelegate(socket);
        return provider != null ? provider.getSelectedProtocol(socket) : null;
    }

    private synchronized AlpnProvider getDelegate(SSLSocket sslSocket) {
        if (delegate == null && factory.matchesSocket(sslSocket)) {
            delegate = factory.create(sslSocket);
        }
        return delegate;
    }
}
