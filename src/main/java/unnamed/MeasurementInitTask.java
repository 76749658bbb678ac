/*
 * Background task that connects the owner MeasurementClient to the Google Play services
 * measurement module. It loads the dynamite module, instantiates its service, and stores the
 * resulting interface in the owner. If loading fails it stops there. Otherwise it sends the
 * service an initialize call with version details, the extras bundle and app info. Any exception
 * on the way goes to the owner's handleError(e, true, false).
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzcb;
import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzcl;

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
    public final void report() {
        zzcc measurementService;
        try {
            ByteToNatCodec.checkNotNull(this.context);
            MeasurementClient measurementClient = this.owner;
            Context context = this.context;
            try {
                // PREFER_HIGHEST_OR_LOCAL_VERSION lets the loader choose between the local and
                // remote module copies. The instantiated binder is then wrapped as a zzcc
                // interface.
                measurementService = zzcb.asInterface(DynamiteModule.load(context, DynamiteModule.PREFER_HIGHEST_OR_LOCAL_VERSION, "com.google.android.gms.measurement.dynamite").instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
            } catch (DynamiteModule.LoadingException ex) {
                measurementClient.handleError(ex, true, false);
                measurementService = null;
            }
            // Assigned even when loading failed, so owner.service is then null and the early
            // return below skips initialisation.
            measurementClient.service = measurementService;
            if (this.owner.service == null) {
                return;
            }
            int localVersion = DynamiteModule.getLocalVersion(this.context, "com.google.android.gms.measurement.dynamite");
            int remoteVersion = DynamiteModule.getRemoteVersion(this.context, "com.google.android.gms.measurement.dynamite");
            // The parameters carry the higher of the two versions, plus a flag that is true only
            // when the remote version is older than the local one.
            int max = Math.max(localVersion, remoteVersion);
            zzcl initParams = new zzcl(46000L, max, remoteVersion < localVersion, null, null, null, this.extras, AppInfoReader.read(this.context));
            zzcc service = this.owner.service;
            ByteToNatCodec.checkNotNull(service);
            Context context2 = this.context;
            // Passes the context as an ObjectWrapper together with the built parameters and
            // timestamp.
            service.initialize(ObjectWrapper.wrap(context2), initParams, timestamp);
        } catch (Exception e) {
            this.owner.handleError(e, true, false);
        }
    }
}
