package unnamed;

/**
 * Sockets of a Conscrypt the app brings itself (package org.conscrypt), served like the Play
 * services build through their OpenSSLSocketImpl methods.
 */
public final class SecondaryAlpnProvider {
    public static final SecondaryAlpnProvider companion = new SecondaryAlpnProvider();

    private SecondaryAlpnProvider() {
    }

    public final DeferredAlpnProvider.Factory factory() {
        return DefaultAlpnProvider.factory("org.conscrypt");
    }
}
