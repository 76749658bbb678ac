package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.VectorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.warkiz.widget.IndicatorSeekBar;

import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;

/**
 * Lets the user pick a position on the map, typed as latitude and longitude or set on the map,
 * with a precision seek bar. The marker and circle are created once and then only moved. Every use
 * of activityRef assumes it still holds a GeoLocationActivity.
 */
public class ChangeGeolocationFragment extends BaseFragment implements LatLngCallback {
    public static Context appContext;
    public static WeakReference activityRef;
    public MapView mapView;
    /** Map displayed in the MapView */
    public GoogleMap map;
    /** Marker of the selected position on the map */
    public Marker marker;
    /** Options of the selected position marker */
    public MarkerOptions markerOptions;
    /** Options of the precision circle */
    public CircleOptions circleOptions;
    /** Precision circle on the map */
    public Circle circle;
    public EditText editTextLatitude;
    public EditText editTextLongitude;
    public Button validateButton;
    public TextView precisionText;
    public IndicatorSeekBar precisionBar;
    public TextInputLayout textInputLayoutLatitude;
    public TextInputLayout textInputLayoutLongitude;
    public ImageButton fullscreenButton;

    // set while the coordinate fields are filled programmatically
    public boolean isTextChanging;
    public final GeoClickListener validateClickListener = new GeoClickListener(this, 0);

    /**
     * Rounds to a whole value before dividing, e.g. 2499.6 becomes 2500 and then 2.5, which is
     * what ByteCompare.roundDistance receives.
     */
    public static double roundKilometers(double value) {
        return ByteCompare.roundDistance(Math.round(value) / 1000d);
    }
    public double scale = 1;

    /** Seek bar listener monitoring precision changes */
    public final ProxyHandler seekListener = new ProxyHandler(this);
    public boolean first_time = true;

    public final GeoClickListener fullscreenClickListener = new GeoClickListener(this, 1);
    public final MapReadyCallback callback = new MapReadyCallback(1, this);

    public final CoordinateTextWatcher2 longitudeWatcher = new CoordinateTextWatcher2(this, 0);
    public final CoordinateTextWatcher2 latitudeWatcher = new CoordinateTextWatcher2(this, 1);

    // add a location marker; set accuracy to a positive number to add an accuracy circle
    public static void addLocationMarker(GoogleMap map, Location l, String title, float color, double accuracy) {
        // A null location or map adds nothing and leaves the camera where it is.
        if (l == null) return;
        if (map == null) return;
        LatLng ll = new LatLng(l.getLatitude(), l.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(ll);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(color));
        markerOptions.title(title);
        map.addMarker(markerOptions);
        // center map
        map.moveCamera(CameraUpdateFactory.newLatLng(ll));
        // add an accuracy circle if it is positive
        if (accuracy > 0) {
            CircleOptions options = new CircleOptions();
            options.center(ll);
            options.radius(roundKilometers(accuracy));
            // Stroke uses alpha .3 and fill .1 of the theme's primary colour. This static method
            // still needs appContext and activityRef to be set.
            options.strokeColor(NetUtils.applyAlpha(.3f, ThemeResolver.primaryColor(ThemeResolver.themeFor(appContext, ((GeoLocationActivity)activityRef.get()).themeColor))));
            options.fillColor(NetUtils.applyAlpha(.1f, ThemeResolver.primaryColor(ThemeResolver.themeFor(appContext, ((GeoLocationActivity)activityRef.get()).themeColor))));
            map.addCircle(options);
        }
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activityRef must be set before the view is created, since the cast and later lookups
        // read it.
        DialogUtils.setupActivity((Activity) activityRef.get());

        View view = inflater.inflate(R.layout.dialog_change_geolocation_fragment, container, false);

        fullscreenButton = view.findViewById(R.id.IV_fullscale);
        editTextLatitude = view.findViewById(R.id.ET_Geo_Latitude);
        editTextLongitude = view.findViewById(R.id.ET_Geo_Longitude);
        validateButton = view.findViewById(R.id.BTN_ValidatePosition);
        precisionBar = view.findViewById(R.id.ISB_precision);
        precisionText = view.findViewById(R.id.isb_progress_bar_text);
        textInputLayoutLatitude = view.findViewById(R.id.TIL_Geo_Latitude);
        textInputLayoutLongitude = view.findViewById(R.id.TIL_Geo_Longitude);

        // Gets the MapView from the XML layout and creates it
        mapView = view.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);

        mapView.onResume();
        try {
            Context applicationContext = this.getActivity().getApplicationContext();
            // A failure is only printed and the view is still built.
            MapsInitializer.initialize(applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        validateButton.setOnClickListener(validateClickListener);

        precisionBar.setOnSeekChangeListener(seekListener);
        editTextLatitude.addTextChangedListener(latitudeWatcher);
        editTextLongitude.addTextChangedListener(longitudeWatcher);

        // request the map; callback receives it once the map view has it
        mapView.getMapAsync(callback);
        fullscreenButton.setOnClickListener(fullscreenClickListener);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public final void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Values are rounded by NetUtils.roundTo with 6 places. With updating false the flag is left
     * as it was during setText, and it is cleared afterwards either way.
     */
    public final void updateCoordinateFields(Location l, boolean updating) {
        if (l == null) return;
        if (updating) isTextChanging = true;
        editTextLatitude.setText(String.valueOf(NetUtils.roundTo(l.getLatitude(), 6)));
        editTextLongitude.setText(String.valueOf(NetUtils.roundTo(l.getLongitude(), 6)));
        isTextChanging = false;
    }

    /** Update the accuracy circle to have a size in accordance to accuracy. */
    public final void updateAccuracyCircle(Location location, double accuracy, boolean recenter) {
        // A null location, or no map yet, changes neither the camera nor the circle.
        if (location != null && map != null) {
            // Accuracy is made positive and capped at 28000, e.g. -500 becomes 500 and 40000
            // becomes 28000.
            if (accuracy < 0) accuracy = -accuracy;
            if (accuracy > 28000) accuracy = 28000;
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            if (recenter) {
                double baseZoom = map.getMinZoomLevel();
                // Smaller accuracy zooms in further. Accuracy 7000 gives (21000 / 28000) * 20 = 15
                // above baseZoom, 28000 gives baseZoom itself, and 0 gives baseZoom + 20.
                float zoom = (float) ((28000d - accuracy) / 28000d * 20 + baseZoom);
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, zoom, 0, 0)));
            }
            // A null circleOptions means no circle exists yet. The colours (alpha .7 and .4) are
            // set only here, and later calls set the radius and then the centre.
            if (circleOptions == null) {
                CircleOptions options = new CircleOptions();
                options.center(ll);
                options.radius(roundKilometers(accuracy));
                options.strokeColor(NetUtils.applyAlpha(.7f, ThemeResolver.primaryColor(ThemeResolver.themeFor(appContext, ((GeoLocationActivity)activityRef.get()).themeColor))));
                options.fillColor(NetUtils.applyAlpha(.4f, ThemeResolver.primaryColor(ThemeResolver.themeFor(appContext, ((GeoLocationActivity)activityRef.get()).themeColor))));
                circleOptions = options;
                circle = map.addCircle(options);
            } else {
                // only move the circle and resize it
                double radius = roundKilometers(accuracy);
                circle.setRadius(radius);
                circle.setCenter(ll);
            }
        }
    }

    /**
     * Resets the map, adds a marker for the current location and one for the saved
     * location of the selected tab, then restores the selected position.
     */
    public final void SetupMap(final GoogleMap map) {
        // Clearing both options makes setMarkerPos and updateAccuracyCircle build a new marker and
        // circle on the reset map, not move the old ones.
        this.circleOptions = null;
        this.markerOptions = null;
        if (map != null) {
            map.clear();
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // a long click on the map picks the position
            map.setOnMapLongClickListener(this::onLatLngChanged);
            // current location
            ChangeGeolocationFragment.addLocationMarker(map, ((GeoLocationActivity)activityRef.get()).lastLocation, ((GeoLocationActivity)activityRef.get()).getResources().getString(R.string.current_location), 60.0F, 0d);
            // The current location gets hue 60 and accuracy 0, so no circle. The saved position of
            // the selected tab gets hue 0 and its own precision.
            ChangeGeolocationFragment.addLocationMarker(map, ((GeoEntry) ((GeoLocationActivity)activityRef.get()).geoSettings.get(((GeoLocationActivity)activityRef.get()).selectedTab)).location, ((GeoLocationActivity)activityRef.get()).getResources().getString(R.string.position_saved), 0.0F,
                    ((GeoEntry) ((GeoLocationActivity)activityRef.get()).geoSettings.get(((GeoLocationActivity)activityRef.get()).selectedTab)).precision);
            float progress = (float) ((GeoLocationActivity)activityRef.get()).currentGeoEntry().precision;
            // A precision of zero or below shows as 5000 on the bar. The entry itself keeps its
            // value.
            if(progress <= 0f) {
                progress = 5000f;
            }
            precisionBar.setProgress(progress);

            // Only a saved location creates the marker and circle. Otherwise the fields show the
            // last known location and no marker is placed.
            if(((GeoLocationActivity)activityRef.get()).currentGeoEntry().location !=null){
                LatLng latLng = new LatLng(((GeoLocationActivity)activityRef.get()).currentGeoEntry().location.getLatitude(),((GeoLocationActivity)activityRef.get()).currentGeoEntry().location.getLongitude());
                setMarkerPos(latLng);
            }else{
                updateCoordinateFields(((GeoLocationActivity)activityRef.get()).lastLocation,false);
            }
        }
    }

    // set marker position and show it in the edittext fields
    @Override
    public final void onLatLngChanged(LatLng latLng) {
        // This must run before the fields are filled, because the fields read the location that
        // setMarkerPos just replaced.
        setMarkerPos(latLng);
        updateCoordinateFields(((GeoLocationActivity)activityRef.get()).currentGeoEntry().location, false);
    }

    // set marker position in all class properties
    public final void setMarkerPos(LatLng latLng) {
        // The first call creates the marker and recentres the camera through animate. Later calls
        // only move it, keeping the current zoom.
        boolean animate = false;
        if (map == null) {
            // The map comes from Play services and may not be there yet: only the position is
            // kept, and SetupMap draws it when the map arrives.
        } else if (markerOptions == null) {
            animate = true;
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.title(((GeoLocationActivity)activityRef.get()).getResources().getString(R.string.new_position));
            {
                BitmapDescriptor icon;
                Context context = appContext;
                Resources.Theme theme = ThemeResolver.themeFor(context, ((GeoLocationActivity)activityRef.get()).themeColor);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    VectorDrawable d = (VectorDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_baseline, theme);
                    // The icon is drawn at twice its intrinsic size, e.g. 24 x 24 becomes a 48 x
                    // 48 bitmap. Before Lollipop the default icon is used.
                    int height = d.getIntrinsicHeight()*2;
                    int width = d.getIntrinsicWidth()*2;
                    d.setBounds(0, 0, width, height);
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    d.draw(canvas);
                    icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                }else {
                    icon = BitmapDescriptorFactory.defaultMarker();
                }
                options.icon(icon);
            }
            markerOptions = options;
            marker = map.addMarker(options);
        } else {
            marker.setPosition(latLng);
        }
        // A new Location replaces the entry's previous one. Only latitude and longitude are set,
        // and precision stays unchanged.
        Location l = new Location("");
        l.setLatitude(latLng.latitude);
        l.setLongitude(latLng.longitude);
        ((GeoLocationActivity)activityRef.get()).currentGeoEntry().location = l;
        updateAccuracyCircle(((GeoLocationActivity)activityRef.get()).currentGeoEntry().location,((GeoLocationActivity)activityRef.get()).currentGeoEntry().precision, animate);
    }
}
