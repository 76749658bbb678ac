/*
 * Drives session tickets, SNI and ALPN on Conscrypt sockets by calling methods of the socket class
 * through reflection. A factory recognises sockets by package name and walks up to their
 * OpenSSLSocketImpl class, whose methods the constructor looks up once. Each call then checks the
 * socket is an instance of that class before invoking them. Reflection failures become
 * AssertionErrors.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.Platform;

/**
 * ALPN, SNI and session tickets on the sockets of a Conscrypt build (OpenSSLSocketImpl), reached
 * through the socket class's own methods by reflection, since the build is only known at run time.
 */
public final class DefaultAlpnProvider implements AlpnProvider {
    /** The Conscrypt that Play services install as the security provider. */
    public static final DeferredAlpnProvider.Factory FACTORY = factory("com.google.android.gms.org.conscrypt");

    public final Class<?> sslSocketClass;
    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method getAlpnSelectedProtocol;
    public final Method setAlpnProtocols;

    public DefaultAlpnProvider(Class<?> sslSocketClass) throws NoSuchMethodException {
        this.sslSocketClass = sslSocketClass;
        // getDeclaredMethod finds only a method declared on this exact class; the other three use
        // getMethod, which also finds inherited public ones. Any missing method makes construction
        // throw NoSuchMethodException.
        this.setUseSessionTickets = sslSocketClass.getDeclaredMethod("setUseSessionTickets", boolean.class);
        this.setHostname = sslSocketClass.getMethod("setHostname", String.class);
        this.getAlpnSelectedProtocol = sslSocketClass.getMethod("getAlpnSelectedProtocol");
        this.setAlpnProtocols = sslSocketClass.getMethod("setAlpnProtocols", byte[].class);
    }

    /** Matches the sockets whose class is in packageName; builds on their OpenSSLSocketImpl class. */
    public static DeferredAlpnProvider.Factory factory(final String packageName) {
        return new DeferredAlpnProvider.Factory() {
            @Override
            public boolean matchesSocket(SSLSocket sslSocket) {
                // The trailing "." makes this a package-prefix test, so a class in a sibling
                // package whose name merely begins with the same text does not match.
                return sslSocket.getClass().getName().startsWith(packageName + ".");
            }

            @Override
            public AlpnProvider create(SSLSocket sslSocket) {
                Class<?> socketClass = sslSocket.getClass();
                // Climbs superclasses until one has the simple name OpenSSLSocketImpl; running out
                // of superclasses throws an AssertionError.
                while (socketClass != null && !"OpenSSLSocketImpl".equals(socketClass.getSimpleName())) {
                    socketClass = socketClass.getSuperclass();
                    if (socketClass == null) {
                        throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + sslSocket.getClass());
                    }
                }
                try {
                    return new DefaultAlpnProvider(socketClass);
                } catch (NoSuchMethodException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        // isInstance also accepts subclasses of the found class.
        return sslSocketClass.isInstance(sslSocket);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List alpnTokens) {
        if (!matchesSocket(sslSocket)) {
            return;
        }
        try {
            setUseSessionTickets.invoke(sslSocket, true);
            // SNI only for host names, not for IP addresses.
            if (hostname != null) {
                setHostname.invoke(sslSocket, hostname);
            }
            // Platform.alpnProtocolNames turns the tokens into names, which are then packed into
            // the length-prefixed wire form.
            setAlpnProtocols.invoke(sslSocket, concatLengthPrefixed(Platform.alpnProtocolNames(alpnTokens)));
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        if (!matchesSocket(socket)) {
            return null;
        }
        try {
            byte[] protocol = (byte[]) getAlpnSelectedProtocol.invoke(socket);
            // A null array, meaning no protocol was negotiated, yields null.
            return protocol != null ? new String(protocol, StandardCharsets.UTF_8) : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }

    /** The ALPN wire form: each name preceded by its length in one byte. */
    static byte[] concatLengthPrefixed(List<String> names) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String name : names) {
            byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
            // Writes the length as a single byte. For "h2" and "http/1.1" the output is 0x02 'h'
            // '2' 0x08 'h' 't' 't' 'p' '/' '1' '.' '1', 12 bytes in all.
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}
