package unnamed;

import android.os.RemoteException;

/**
 * Carries a RemoteException of a map binder call out of methods that do not declare it.
 */
public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
