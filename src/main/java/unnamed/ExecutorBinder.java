package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/**
 * Binding with the connection callbacks run on an executor (API 29 and later).
 */
public final class ExecutorBinder {
    private ExecutorBinder() {
    }

    public static boolean bind(int flags, Context context, Intent intent, ServiceConnection connection, Executor executor) {
        return context.bindService(intent, flags, executor, connection);
    }
}
