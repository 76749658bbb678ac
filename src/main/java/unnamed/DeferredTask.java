package unnamed;

import android.os.RemoteException;

/**
 * A task of the measurement client, stamped with the wall-clock time it was created at. run calls
 * report unless the client has failed; an exception from report goes to the client's handleError.
 */
public abstract class DeferredTask implements Runnable {
    public final long timestamp;
    public final long elapsedTime;
    public final boolean logErrors;
    public final MeasurementClient client;

    public DeferredTask(MeasurementClient client, boolean logErrors) {
        this.client = client;
        this.timestamp = System.currentTimeMillis();
        this.elapsedTime = android.os.SystemClock.elapsedRealtime();
        this.logErrors = logErrors;
    }

    @Override
    public void run() {
        if (client.failed) {
            return;
        }
        try {
            report();
        } catch (Exception e) {
            client.handleError(e, false, logErrors);
        }
    }

    public abstract void report() throws RemoteException;
}
