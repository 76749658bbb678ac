package unnamed;

import android.location.Location;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
	public final int mode;
	public final LocationPickerDialog dialog;

	/** The label list whose search button this is (null for the location dialog's buttons). */
	public LabelListFragment labelList;
	public int tagIndex;
	public ArrayList labels;

	public ItemClickListener(LocationPickerDialog locationPickerDialog, int mode) {
		this.mode = mode;
		dialog = locationPickerDialog;
	}

	public ItemClickListener(LabelListFragment labelList, int tagIndex, ArrayList labels, int mode) {
		this.mode = mode;
		this.dialog = null;
		this.labelList = labelList;
		this.tagIndex = tagIndex;
		this.labels = labels;
	}

	@Override
	public final void onClick(View v) {
		if (labelList != null) {
			// Search button of the label list: the search dialog opens over the list's labels,
			// limited to their types and to those the token model takes; the labels found
			// replace the list shown.
			ArrayList<String> types = new ArrayList<>();
			for (Object item : labels) {
				String labelType = ((Label) item).type;
				if (!types.contains(labelType)) {
					types.add(labelType);
				}
			}
			LabelSearchDialogFragment.contextRef = new WeakReference<>(labelList.requireActivity());
			LabelSearchDialogFragment.filterMode = tagIndex;
			LabelSearchDialogFragment.searchTerms = types.toArray(new String[0]);
			LabelSearchDialogFragment.labelResults = labels;
			LabelSearchDialogFragment.labelStore = result -> {
				labelList.adapter.items = new ArrayList<>(result);
				labelList.adapter.notifyDataSetChanged();
			};
			new LabelSearchDialogFragment().show(labelList.getParentFragmentManager(), "searchLabelDialog");
			return;
		}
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
