/*
 * Tells the measurement service that an ad unit's exposure began or ended. When the deferred task
 * reports, it passes the ad unit id and the inherited timestamp, and the action chooses between
 * begin and end.
 */
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.internal.measurement.zzcc;

public final class AdExposureTask extends DeferredTask {
    public final int action;
    public final MeasurementClient owner;
    public final String adUnitId;

    public AdExposureTask(MeasurementClient measurementClient, String adUnitId, int action) {
        super(measurementClient, true);
        this.action = action;
        this.owner = measurementClient;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void report() throws RemoteException {
        // Only action 0 begins an exposure; every other value ends it, not just 1.
        switch (action) {
            case 0: {
                zzcc iMeasurementService = owner.service;
                ByteToNatCodec.checkNotNull(iMeasurementService);
                iMeasurementService.beginAdUnitExposure(adUnitId, timestamp);
                return;
            }
            default: {
                zzcc iMeasurementService = owner.service;
                ByteToNatCodec.checkNotNull(iMeasurementService);
                iMeasurementService.endAdUnitExposure(adUnitId, timestamp);
                return;
            }
        }
    }
}
