/*
 * Wraps a remote IBinder as a location listener proxy, using the ILocationListener descriptor and
 * 2.
 */
package unnamed;

import android.os.IBinder;

public final class LocationListenerProxy extends RemoteProxy implements LocationListenerInterface {
	public LocationListenerProxy(IBinder remote) {
		super(remote,
				"com.google.android.gms.location.ILocationListener",
				2);
	}
}
