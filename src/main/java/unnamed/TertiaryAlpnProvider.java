/*
 * Sets ALPN protocols on sockets of the BouncyCastle JSSE provider without a compile-time
 * dependency on it. A socket qualifies when some class in its hierarchy declares an interface
 * named SOCKET_CLASS. isSupported only checks that this interface can be loaded.
 * configureTlsExtensions reads the socket's parameters object, sets the protocol names on it and
 * writes it back, all by reflection. getSelectedProtocol then reads the negotiated result.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.Platform;

/**
 * ALPN on the sockets of the BouncyCastle JSSE provider (BCSSLSocket), through their parameters
 * object, reached by reflection since the provider is only present at run time.
 */
public final class TertiaryAlpnProvider implements AlpnProvider {
    public static final TertiaryAlpnProvider companion = new TertiaryAlpnProvider();
    static final String SOCKET_CLASS = "org.bouncycastle.jsse.BCSSLSocket";

    private TertiaryAlpnProvider() {
    }

    public final DeferredAlpnProvider.Factory factory() {
        return new DeferredAlpnProvider.Factory() {
            @Override
            public boolean matchesSocket(SSLSocket sslSocket) {
                return isBcSocket(sslSocket.getClass());
            }

            @Override
            public AlpnProvider create(SSLSocket sslSocket) {
                // Every matching socket gets the same singleton, which keeps no per-socket state.
                return TertiaryAlpnProvider.this;
            }
        };
    }

    /**
     * Walks up the superclasses but checks only the interfaces each class declares itself, so a
     * socket that reaches the interface only through another interface does not match.
     */
    static boolean isBcSocket(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (SOCKET_CLASS.equals(i.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return isBcSocket(sslSocket.getClass());
    }

    @Override
    public final boolean isSupported() {
        try {
            // Passing false skips static initialization, so only the presence of the class is
            // tested.
            Class.forName(SOCKET_CLASS, false, getClass().getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List alpnTokens) {
        if (!matchesSocket(sslSocket)) {
            return;
        }
        try {
            Method getParameters = sslSocket.getClass().getMethod("getParameters");
            Object parameters = getParameters.invoke(sslSocket);
            List<String> protocols = Platform.alpnProtocolNames(alpnTokens);
            String[] names = protocols.toArray(new String[0]);
            parameters.getClass().getMethod("setApplicationProtocols", String[].class).invoke(parameters, (Object) names);
            // The setter is looked up by the return type of getParameters because that type is
            // known only at run time.
            sslSocket.getClass().getMethod("setParameters", getParameters.getReturnType()).invoke(sslSocket, parameters);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Any reflection failure reaches the caller as an unchecked AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        // JSSE gives an empty string when no protocol was negotiated and null when none is known
        // yet; both become null here.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }
}
