package unnamed;

import android.content.ServiceConnection;

/**
 * A service connection whose bindings are tracked by its owner; ServiceBinder leaves it out of its
 * own record.
 */
public abstract class ManagedConnection implements ServiceConnection {
}
