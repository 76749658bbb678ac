package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class MeasurementInitTask extends DeferredTask {
    public final MeasurementClient owner;
    public final Context context;
    public final Bundle extras;

    public MeasurementInitTask(MeasurementClient measurementClient, Context context, Bundle bundle) {
        super(measurementClient, true);
        this.owner = measurementClient;
        this.context = context;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        IMeasurementService measurementService;
        try {
            ByteToNatCodec.checkNotNull(this.context);
            MeasurementClient measurementClient = this.owner;
            Context context = this.context;
            try {
                // A failed load is reported and stored as null, which replaces any earlier service
                // on the owner.
                measurementService = MeasurementServiceStub.asInterface(ModuleLoader.load(context, ModuleLoader.LOAD_STRATEGY, "com.google.android.gms.measurement.dynamite").instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
            } catch (DataException ex) {
                measurementClient.handleError(ex, true, false);
                measurementService = null;
            }
            measurementClient.service = measurementService;
            // Without a loaded service there is nothing to initialize.
            if (this.owner.service == null) {
                return;
            }
            int localVersion = ModuleLoader.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = ModuleLoader.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite", false);
            // The higher of the two module versions is passed on, with a flag that is true only
            // when the local module is newer than the remote one.
            int max = Math.max(localVersion, remoteVersion);
            InitParams initParams = new InitParams(46000L, max, remoteVersion < localVersion, null, null, null, this.extras, AppInfoReader.read(this.context));
            IMeasurementService service = this.owner.service;
            ByteToNatCodec.checkNotNull(service);
            Context context2 = this.context;
            service.initialize(new BinderWrapper(context2), initParams, timestamp);
        } catch (Exception e) {
            this.owner.handleError(e, true, false);
        }
    }
}
