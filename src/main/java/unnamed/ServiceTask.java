/*
 * Runs one of two requests against the measurement service, chosen by type, and delivers the
 * answer to callback. Type 0 checks that the client is on its worker thread and initialized, then
 * posts an ActionTask carrying a new record and the callback. Any other type sends
 * collectionEnabled through the event store, with null sent as false.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTask implements Runnable {
    public final int type;
    public final ResultCallback4 callback;
    public final AppMeasurementDynamiteService service;

    public ServiceTask(AppMeasurementDynamiteService service, ResultCallback4 callback, int type) {
        this.type = type;
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = this.type;
        ResultCallback4 callback = this.callback;
        AppMeasurementDynamiteService service = this.service;
        switch (i) {
            case 0: {
                AppMeasurementClient client = service.a.getServiceClient();
                client.checkOnWorkerThread();
                client.checkInitialized();
                ParcelableRecord record = client.createRecord(false);
                client.post(new ActionTask(15, client, record, callback));
                return;
            }
            default: {
                EventStore store = service.a.eventStore;
                AnalyticsController.checkInitialized(store);
                store.sendBoolean(callback, service.a.collectionEnabled != null && service.a.collectionEnabled.booleanValue());
                return;
            }

        }
    }
}
