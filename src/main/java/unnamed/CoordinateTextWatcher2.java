/*
 * Reacts to typing in a latitude or longitude field. Once the text parses as a number, it clamps
 * the value and writes it into the current geo entry's location, then asks the owning fragment to
 * refresh both fields and move the map marker. The mode chosen at construction picks the field and
 * its range. State is shared through the fragment's static activity reference and its
 * isTextChanging flag.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrobex.app.preferences.Geo.GeoLocationActivity;
import com.google.android.gms.maps.model.LatLng;

/** @noinspection NullableProblems*/
public final class CoordinateTextWatcher2 implements TextWatcher {
    // 0 edits the longitude field, any other value edits the latitude field
    public final int mode;
    /**
     * Fragment whose flag, text fields and marker this watcher reads and updates.
     */
    public final ChangeGeolocationFragment owner;
    public CoordinateTextWatcher2(ChangeGeolocationFragment changeGeolocationFragment, int mode) {
        this.mode = mode;
        owner = changeGeolocationFragment;
    }
    /**
     * Edits made while owner.isTextChanging is true are ignored, so text the owner writes into the
     * fields does not feed back into this handler.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // Both branches run the same steps and differ only in which coordinate is set, the clamp
        // range, and which field gets its cursor moved.
        switch (mode) {
            case 0:
                if (!owner.isTextChanging) {
                    // An emptied field, for example after deleting every digit, leaves the stored
                    // location as it was.
                    if (editable.toString().length() >= 1) {
                        // An entry with no location yet takes the activity's lastLocation object
                        // itself, not a copy, so later edits also change lastLocation; if that is
                        // null too, nothing is updated.
                        if (((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location == null) {
                            ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location = ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).lastLocation;
                        }
                        if (((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location != null) {
                            try {
                                // Out-of-range input is clamped rather than rejected: typing 200
                                // stores 180, and typing -181 stores -180.
                                if (Double.parseDouble(editable.toString()) > 180.0d) {
                                    ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.setLongitude(180.0d);
                                } else if (Double.parseDouble(editable.toString()) < -180.0d) {
                                    ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.setLongitude(-180.0d);
                                } else {
                                    ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.setLongitude(Double.parseDouble(editable.toString()));
                                }
                            } catch (NumberFormatException ignored) {
                                // incomplete input such as "-" or "."
                                return;
                            }
                            // The fields are rewritten from the stored location, so a clamped
                            // value such as 180 replaces the typed 200.
                            owner.updateCoordinateFields(((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location, true);
                            // The marker is moved to the updated latitude and longitude pair.
                            owner.setMarkerPos(new LatLng(((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.getLatitude(), ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.getLongitude()));
                            // Puts the cursor after the last character once the field has been
                            // rewritten, so further typing appends.
                            owner.editTextLongitude.setSelection(owner.editTextLongitude.getText().length());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Same flow as the longitude branch, applied to latitude.
                if (!owner.isTextChanging) {
                    if (editable.toString().length() >= 1) {
                        if (((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location == null) {
                            ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location = ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).lastLocation;
                        }
                        if (((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location != null) {
                            try {
                                // Latitude is held to plus or minus 70: typing 85 stores 70, and
                                // typing -75 stores -70.
                                if (Double.parseDouble(editable.toString()) > 70.0d) {
                                    ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.setLatitude(70.0d);
                                } else if (Double.parseDouble(editable.toString()) < -70.0d) {
                                    ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.setLatitude(-70.0d);
                                } else {
                                    ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.setLatitude(Double.parseDouble(editable.toString()));
                                }
                            } catch (NumberFormatException ignored) {
                                // incomplete input such as "-" or "."
                                return;
                            }
                            // Rewriting the fields shows the clamped latitude in place of what was
                            // typed.
                            owner.updateCoordinateFields(((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location, true);
                            owner.setMarkerPos(new LatLng(((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.getLatitude(), ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).currentGeoEntry().location.getLongitude()));
                            // Keeps typing at the end of the rewritten latitude text.
                            owner.editTextLatitude.setSelection(owner.editTextLatitude.getText().length());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Only the finished text matters, so this callback and onTextChanged do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
