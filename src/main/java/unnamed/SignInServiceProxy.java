/*
 * Remote proxy for an IBinder, using the ISignInService interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class SignInServiceProxy extends RemoteProxy {
	public SignInServiceProxy(IBinder remoteObject) {
		super(remoteObject, "com.google.android.gms.signin.internal.ISignInService", 0);
	}
}
