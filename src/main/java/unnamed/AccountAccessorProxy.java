package unnamed;

import android.os.IBinder;

/**
 * A proxy class that implements the {@link AccountAccessor} interface and interacts with the remote service.
 */
public final class AccountAccessorProxy extends RemoteProxy implements AccountAccessor {

	/**
	 * The constructor of this class, which invokes the superclass constructor with the specified {@code IBinder} parameter,
	 * {@code "com.google.android.gms.common.internal.IAccountAccessor"} as the descriptor, and the constant {@code 1}.
	 */
	public AccountAccessorProxy(IBinder iBinder) {
		// The descriptor must match the remote interface's descriptor. Otherwise the service
		// rejects the binder transactions.
		super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
	}
}
