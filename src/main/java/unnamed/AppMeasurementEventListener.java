/*
 * Forwards a measurement event to an event sink; if the sink throws RemoteException, a warning is
 * logged through the service's analytics controller instead of the exception propagating. When the
 * service has no controller, the failure is dropped without logging.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AppMeasurementEventListener implements ResultCallback3 {
   public final AppMeasurementDynamiteService service;
   public final EventSink eventSink;

   public AppMeasurementEventListener(AppMeasurementDynamiteService service, EventSink eventSink) {
      this.service = service;
      this.eventSink = eventSink;
   }
   public final void onResult(long time, Bundle bundle, String origin, String name) {
      try {
         this.eventSink.onEvent(time, bundle, origin, name);
      } catch (RemoteException e) {
         AnalyticsController controller = this.service.a;
         if (controller != null) {
            AnalyticsLogger logger = controller.logger;
            // The logger is passed through the controller's static check before its warning log is
            // used.
            AnalyticsController.checkInitialized(logger);
            logger.warningLog.log("Event listener threw exception", e);
         }
      }
   }
}
