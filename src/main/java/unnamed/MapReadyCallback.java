package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.freemindtronic.EviPro.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;

/**
 * Receives the map of a map screen once its MapView has it. Index 0 serves LocationPickerDialog,
 * any other index ChangeGeolocationFragment. Without a location permission the map is left as it
 * is; with a dark theme it gets the dark style from raw/map.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final int index;
    public final Fragment payload;

    public MapReadyCallback(int index, Fragment payload) {
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        switch (index) {
            case 0: {
                Context context = LocationPickerDialog.appContext;
                if (PermissionCompat.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && PermissionCompat.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    break;
                }
                if (ThemeUtils.isDarkTheme(context)) {
                    map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map));
                }
                LocationPickerDialog locationPickerDialog = (LocationPickerDialog) payload;
                locationPickerDialog.map = map;
                // A new map gets a new marker and area.
                locationPickerDialog.areaOptions = null;
                locationPickerDialog.markerOptions = null;
                map.clear();
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // a long click on the map picks the position
                map.setOnMapLongClickListener(locationPickerDialog::onLatLngChanged);
                if (locationPickerDialog.currentLocation != null) {
                    String title = context.getResources().getString(R.string.current_position);
                    LocationPickerDialog.showLocationMarker(map, locationPickerDialog.currentLocation, title);
                    locationPickerDialog.updateFields(locationPickerDialog.currentLocation, false);
                }
                break;
            }
            default: {
                Context context = ChangeGeolocationFragment.appContext;
                if (PermissionCompat.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && PermissionCompat.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    break;
                }
                if (ThemeUtils.isDarkTheme(context)) {
                    map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map));
                }
                ChangeGeolocationFragment changeGeolocationFragment = (ChangeGeolocationFragment) payload;
                changeGeolocationFragment.map = map;
                changeGeolocationFragment.SetupMap(map);
            }
        }
    }
}
