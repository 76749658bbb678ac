/*
 * Watches device orientation and posts a delayed rotation task on the host's handler only when the
 * display rotation actually changes.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public final class OrientationChangeListener extends OrientationEventListener {
	public final OtpGenerator holder;

	public OrientationChangeListener(OtpGenerator holder, Context context) {
		// 3 is the sensor rate, SensorManager.SENSOR_DELAY_NORMAL.
		super(context, 3);
		this.holder = holder;
	}

	public void onOrientationChanged(int orientation) {
		OtpGenerator holder = this.holder;
		WindowManager windowManager = (WindowManager) holder.windowManager;
		RotationHandler callback = (RotationHandler) holder.callback;

		// Events are ignored until both the window manager and the callback are set.
		if (windowManager != null && callback != null) {
			int newRotation = windowManager.getDefaultDisplay().getRotation();

			// For example, rotation 0 to 1 posts once and later events still at 1 post nothing;
			// each post waits 250 ms.
			if (newRotation != holder.lastRotation) {
				holder.lastRotation = newRotation;

				((PreviewHost) callback.host).handler.postDelayed(new TaggedRunnable(10, callback), 250L);
			}
		}
	}
}
