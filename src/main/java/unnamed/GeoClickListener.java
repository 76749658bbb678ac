package unnamed;

import android.view.View;

import com.lorrobex.app.preferences.Geo.GeoLocationActivity;

/**
 * Buttons of ChangeGeolocationFragment. Kind 0 validates the picked position: the next scan of the
 * tag writes the selected entry. Any other kind switches the map to full scale, hiding the fields
 * around it, and back.
 */
public final class GeoClickListener implements View.OnClickListener {
    public final ChangeGeolocationFragment fragment;
    public final int kind;

    public GeoClickListener(ChangeGeolocationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                GeoLocationActivity activity = (GeoLocationActivity) ChangeGeolocationFragment.activityRef.get();
                // Nothing is written until a position has been read or picked.
                if (activity == null || activity.currentGeoEntry().location == null) {
                    return;
                }
                activity.nfcMode = AccessLevel.WRITE;
                activity.showReadProgress();
                break;
            }
            default: {
                // Each click turns the button half a turn; the fields are hidden while the map
                // fills the page.
                boolean fullScale = fragment.validateButton.getVisibility() == View.VISIBLE;
                int visibility = fullScale ? View.GONE : View.VISIBLE;
                fragment.textInputLayoutLatitude.setVisibility(visibility);
                fragment.textInputLayoutLongitude.setVisibility(visibility);
                fragment.precisionBar.setVisibility(visibility);
                fragment.precisionText.setVisibility(visibility);
                fragment.validateButton.setVisibility(visibility);
                view.animate().rotation(view.getRotation() - 180).setDuration(250).start();
            }
        }
    }
}
