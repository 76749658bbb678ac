package unnamed;

import android.location.Location;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.gms.maps.model.LatLng;

/**
 * Moves the position of LocationPickerDialog as its coordinate fields are typed in. Kind 0 watches
 * the longitude field, any other kind the latitude field. Edits made while dialog.updatingText is
 * set come from the dialog itself and are ignored.
 */
public final class CoordinateTextWatcher implements TextWatcher {
    public final LocationPickerDialog dialog;
    public final int kind;

    public CoordinateTextWatcher(LocationPickerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty text, a dialog without a position or an incomplete number such as "-" leaves the
        // position unchanged.
        if (dialog.updatingText || editable.length() < 1 || dialog.currentLocation == null) {
            return;
        }
        double value;
        try {
            value = Double.parseDouble(editable.toString());
        } catch (NumberFormatException ignored) {
            return;
        }
        Location location = dialog.currentLocation;
        if (kind == 0) {
            // Longitude is clamped to [-180, 180].
            location.setLongitude(Math.max(-180.0d, Math.min(180.0d, value)));
        } else {
            // Latitude is clamped to [-70, 70], as in ChangeGeolocationFragment.
            location.setLatitude(Math.max(-70.0d, Math.min(70.0d, value)));
        }
        dialog.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        dialog.updateFields(dialog.currentLocation, true);
        // Rewriting the field moves the cursor; it is put back at the end so typing appends.
        if (kind == 0) {
            dialog.longitudeEdit.setSelection(dialog.longitudeEdit.getText().length());
        } else {
            dialog.latitudeEdit.setSelection(dialog.latitudeEdit.getText().length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
