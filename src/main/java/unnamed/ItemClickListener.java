package unnamed;

import android.location.Location;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
	public final int mode;
	public final LocationPickerDialog dialog;

	public ItemClickListener(LocationPickerDialog locationPickerDialog, int mode) {
		this.mode = mode;
		dialog = locationPickerDialog;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				// Rotates relative to the current angle, so repeated clicks add up: 0, -180, -360.
				v.animate().rotation(v.getRotation() - 180)
						.setDuration(250)
						.setListener(new RotationEndListener(1, this, v))
						.start();
				break;

			default:
				dialog.hasMoved = true;
				dialog.dismiss();
				LocationReceiver receiver;
				Location location;
				int accuracy;
				if (dialog.hasMoved) {
					receiver = dialog.callbackListener;
					location = dialog.currentLocation;
					// The cast truncates, so a radius of 12.9 is sent as 12.
					accuracy = (int) dialog.radius;
				} else {
					receiver = dialog.callbackListener;
					location = null;
					accuracy = -1;
				}

				receiver.onLocationUpdate(location, accuracy);
		}
	}
}
