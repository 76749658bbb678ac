/*
 * Binds and unbinds Android services through one process-wide instance that records the
 * connections it bound. bindWithExecutor first refuses targets whose application flags have bit
 * 2097152 set. It then binds with an executor on API 29 and later, or otherwise through
 * Context.bindService. ManagedConnection instances skip the record; any other connection is added
 * to boundConnections before binding and removed again if binding fails or throws. unbindService
 * uses the record, and it ignores the exceptions raised for connections that are not bound.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceBinder {
    public static volatile ServiceBinder sInstance = null;
    public static final Object sSingletonLock = new Object();
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> boundConnections = new ConcurrentHashMap<>();

    public static ServiceBinder getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the lock keeps two threads from each creating
        // one.
        if (sInstance == null) {
            synchronized (sSingletonLock) {
                if (sInstance == null) {
                    sInstance = new ServiceBinder();
                }
            }
        }
        ServiceBinder instance = sInstance;
        Checks.checkNotNull(instance);
        return instance;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // Passes the context's class name as the local class name and no executor, so this path
        // always binds through Context.bindService.
        return bindWithExecutor(
                context,
                context.getClass().getName(),
                intent,
                serviceConnection,
                flags,
                null);
    }

    public final boolean bindWithExecutor(
            Context context,
            String localClassName,
            Intent intent,
            ServiceConnection serviceConnection,
            int flags,
            Executor executor) {
        ComponentName component = intent.getComponent();
        // Only explicit intents with a component get the package check; if the package is not
        // found, the exception is ignored and binding goes ahead.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                int appFlags = AppContextProvider.of(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags;
                if ((appFlags & 2097152) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        boolean bindResult;

        if (serviceConnection instanceof ManagedConnection) {
            if (Build.VERSION.SDK_INT >= 29 && executor != null)
                bindResult = ExecutorBinder.bind(flags, context, intent, serviceConnection, executor);
            else
                bindResult = context.bindService(intent, serviceConnection, flags);
        } else {
            // Registers the connection before the bind call; an entry that is already present is
            // kept as it is.
            ServiceConnection prevConn =
                    boundConnections.putIfAbsent(serviceConnection, serviceConnection);
            if (prevConn != null && serviceConnection != prevConn) {
                String.format(
                        "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                        serviceConnection, localClassName, intent.getAction());
            }
            boolean success = false;
            try {
                // The ternary binds loosest, so below API 29 this is false, and otherwise it is
                // executor != null, the same test as above.
                if(Build.VERSION.SDK_INT < 29 ? false : true && executor != null)
                    bindResult = ExecutorBinder.bind(
                            flags,
                            context,
                            intent,
                            serviceConnection,
                            executor
                    );
                else
                    bindResult = context.bindService(intent, serviceConnection, flags);
                success = true;
            } finally {
                // success stays false only when a bind call throws; the entry is then removed and
                // the exception still propagates.
                if (!success) {
                    boundConnections.remove(serviceConnection, serviceConnection);
                }
            }


            if (!bindResult) {
                boundConnections.remove(serviceConnection, serviceConnection);
            }
        }
        return bindResult;
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof ManagedConnection)) {
            // A connection not in the record is still passed to unbindService, and its errors are
            // ignored.
            if (!boundConnections.containsKey(serviceConnection)) {
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException
                         | IllegalStateException
                         | NoSuchElementException ex) {
                }
                return;
            }
            try {
                ServiceConnection conn = boundConnections.get(serviceConnection);
                try {
                    context.unbindService(conn);
                } catch (IllegalArgumentException
                         | IllegalStateException
                         | NoSuchElementException ex) {
                }
            } finally {
                // The entry is removed even if unbinding throws an exception not caught above.
                boundConnections.remove(serviceConnection);
            }
            return;
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException
                 | IllegalStateException
                 | NoSuchElementException ex) {
        }
    }

}
