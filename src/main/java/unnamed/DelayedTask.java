/*
 * Runnable that acts on the owning connection's client, choosing its work by mode. Mode 0 builds a
 * component name for the measurement service from the controller's context and passes it to
 * handleDisconnect. Any other mode clears the client's service reference and then calls
 * connectService.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class DelayedTask implements Runnable {
	public final int mode;
	public final MeasurementConnection owner;

	public DelayedTask(MeasurementConnection connection, int mode) {
		this.mode = mode;
		this.owner = connection;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				MeasurementServiceClient client = owner.client;
				Context context = ((AnalyticsController) client.controller).context;
				((AnalyticsController) owner.client.controller).getClass();
				ComponentName componentName =
						new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService");
				MeasurementServiceClient.handleDisconnect(client, componentName);
				return;
			}
			default: {
				MeasurementServiceClient client = owner.client;
				client.service = null;
				client.connectService();
				return;
			}
		}
	}
}
