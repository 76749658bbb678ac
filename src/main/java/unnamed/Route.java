/*
 * Immutable value that ties an okhttp Address to a Proxy and a resolved socket address, with
 * equality and hashing over all three fields.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Address;

public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    /** Constructs a new route. */
    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        // Only address and socketAddress go through checkParameter.
        Checks.checkParameter("address", address);
        Checks.checkParameter("socketAddress", socketAddress);
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override public final boolean equals(Object obj) {
        if (obj instanceof Route) {
            Route other = (Route) obj;
            return Checks.areEqual(other.address, address)
                    && Checks.areEqual(other.proxy, proxy)
                    && Checks.areEqual(other.socketAddress, socketAddress);
        }
        return false;
    }

    @Override public final int hashCode() {
        // Standard 17/31 accumulation: each field's hash is folded in, in declaration order, so
        // swapping the fields changes the result.
        int result = 17;
        result = 31 * result + address.hashCode();
        result = 31 * result + proxy.hashCode();
        result = 31 * result + socketAddress.hashCode();
        return result;
    }

    @Override public final String toString() {
        // Only the socket address is printed, not the address or the proxy.
        return "Route{" + socketAddress + "}";
    }
}
