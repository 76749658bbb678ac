/*
 * Shows a full-screen map dialog where a position is picked, its coordinates appear in two text
 * fields, and a precision radius from 0 to 7000 is drawn as a shaded square around it.
 * onCreateView binds the views, attaches the prebuilt listener objects and requests the map
 * asynchronously. The map view's lifecycle is forwarded by hand, and location updates run between
 * onResume and onPause or onStop. The first location fix adds a current-location marker and stops
 * updates. Each picked LatLng moves the chosen marker, sets currentLocation, redraws the square
 * and rewrites the fields. The static appContext is read for resources and themes throughout and
 * must already hold a context when the view is built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.VectorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.warkiz.widget.IndicatorSeekBar;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationPickerDialog extends BaseDialogFragment implements LatLngCallback, LocationUpdateListener {

    /**
     * Static, so it is shared by every instance. The local variable of the same name in
     * onCreateView does not assign it.
     */
    public static Context appContext;
    public MapView mapView;
    public Marker marker;
    public MarkerOptions markerOptions;
    public Polygon areaPolygon;
    public PolygonOptions areaOptions;
    public LocationHelper locationProvider;
    public Location currentLocation;
    public IndicatorSeekBar precisionSeekBar;
    public TextView progressText;
    public TextInputLayout latitudeLayout;
    public TextInputLayout longitudeLayout;
    public EditText latitudeEdit;
    public EditText longitudeEdit;
    public LocationReceiver callbackListener;
    public ImageButton fullScaleButton;
    public Button validateButton;
    /**
     * Precision that setPosition passes to updateSelectionArea; it starts at 1.0.
     */
    public double radius = 1.0;
    /**
     * Null until the map arrives; volatile makes a write from another thread visible here.
     * onLocationChanged returns early while it is null.
     */
    public volatile GoogleMap map;
    /**
     * Set to true only when updateFields is called with fromListener. It is reset to false at the
     * end of every updateFields call that gets a location.
     */
    public boolean updatingText;
    /**
     * The listener objects are built once per dialog, each holding this instance, and attached in
     * onCreateView.
     */
    public final DispatchingCallbacks precisionListener = new DispatchingCallbacks(17, this);
    public final MapReadyCallback mapReadyCallback = new MapReadyCallback(0, this);
    public final CoordinateTextWatcher longitudeWatcher = new CoordinateTextWatcher(this, 0);
    public final CoordinateTextWatcher latitudeWatcher = new CoordinateTextWatcher(this, 1);
    public boolean firstRun = true;
    public final ItemClickListener fullScaleClickListener = new ItemClickListener(this, 0);
    public boolean hasMoved = false;
    public final ItemClickListener validateClickListener = new ItemClickListener(this, 1);

    public LocationPickerDialog() {}

    /**
     * Adds a marker titled with title and with hue 60, the library's yellow. It centers the camera
     * on the marker without changing zoom. A null location or map adds nothing.
     */
    public static void showLocationMarker(GoogleMap map, Location loc,
                                          String title) {
        if (loc == null) {
            return;
        }
        if (map == null) {
            return;
        }
        LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);

        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(60.0f));
        markerOptions.title(title);
        map.addMarker(markerOptions);
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root,
                             Bundle savedInstanceState) {

        DialogUtils.prepare(getContext());

        // Clearing the dim flag leaves whatever is behind the dialog undarkened.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        View view = inflater.inflate(R.layout.dialog_blockchain_geolocation,
                root, false);

        fullScaleButton = view.findViewById(R.id.IV_fullscale);

        latitudeEdit = view.findViewById(R.id.ET_Geo_Latitude);
        longitudeEdit = view.findViewById(R.id.ET_Geo_Longitude);

        validateButton = view.findViewById(R.id.BTN_ValidatePosition);

        precisionSeekBar = view.findViewById(R.id.ISB_precision);

        progressText = view.findViewById(R.id.isb_progress_bar_text);

        latitudeLayout = view.findViewById(R.id.TIL_Geo_Latitude);
        longitudeLayout = view.findViewById(R.id.TIL_Geo_Longitude);

        mapView = view.findViewById(R.id.mapView);
        // A MapView needs its host's lifecycle forwarded by hand. onCreate must get the saved
        // state before any other call, and onResume is called right away here as well as in
        // onResume.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        GoogleMapOptions options = new GoogleMapOptions();
        Boolean d = true;
        options.tiltGesturesEnabled(d);
        try {
            // Initialize the maps client before the map view is used
            Context appContext = getContext().getApplicationContext();
            // A failure here is only printed, and the view is still built.
            MapsInitializer.initialize(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        validateButton.setOnClickListener(validateClickListener);
        // Reads the static appContext, so it must be non-null by this point.
        validateButton.setText(appContext.getResources().getString(
                R.string.Valid));

        precisionSeekBar.setOnSeekChangeListener(precisionListener);

        latitudeEdit.addTextChangedListener(latitudeWatcher);
        longitudeEdit.addTextChangedListener(longitudeWatcher);

        // 7000 matches the cap applied in updateSelectionArea.
        precisionSeekBar.setMax(7000.0F);

        // Request the map; mapReadyCallback receives it once the map view has it
        mapView.getMapAsync(mapReadyCallback);

        // Fixes arrive in onLocationChanged; updates start in onResume, not here.
        locationProvider = new LocationHelper(appContext,
                this);
        fullScaleButton.setOnClickListener(fullScaleClickListener);

        getDialog().setOnKeyListener(new KeyDismissListener(1, this));
        return view;
    }

    @Override
    public void onStop() {
        // Stops location updates, then pauses and stops the map view, the reverse of onStart and
        // onResume.
        super.onStop();
        locationProvider.stop();
        mapView.onPause();
        mapView.onStop();
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed before the fragment's view is torn down.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationProvider.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts location updates on every resume, even after onLocationChanged has stopped them
        // on a fix.
        locationProvider.start();
        mapView.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // After the map view starts, the dialog window is made full screen and sized to fill its
        // parent.
        Dialog dialog = getDialog();
        if (dialog != null) {
            final WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(params);

            // FILL_PARENT is the same value as MATCH_PARENT.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT);
            WindowUtils.applyStyle(0, dialog.getWindow());

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature is removed here because requestFeature must run before the window's
        // content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onLatLngChanged(LatLng latLng) {
        // setPosition sets currentLocation first, so updateFields reads the new point.
        // fromListener is false, so updatingText stays false.
        setPosition(latLng);
        updateFields(currentLocation, false);
    }

    /**
     * Writes the latitude and longitude into the two fields, each passed through NetUtils.roundTo
     * with 6. A null location changes nothing, including updatingText.
     */
    public void updateFields(Location loc, boolean fromListener) {

        if (loc == null) {
            return;
        }

        if (fromListener) {
            updatingText = true;
        }

        latitudeEdit.setText(String.valueOf(NetUtils.roundTo(loc
                .getLatitude(), 6)));

        longitudeEdit.setText(String.valueOf(NetUtils.roundTo(loc
                .getLongitude(), 6)));

        updatingText = false;

    }

    /**
     * Draws the precision square for location and, when fromListener is set or no square exists
     * yet, moves the camera to it. A null location does nothing. The map must be non-null whenever
     * the camera moves or the square is first added.
     */
    public void updateSelectionArea(Location location,
                                    double progressValue, boolean fromListener) {

        if (location == null) {
            return;
        }

        // Negative input is mirrored and anything above 7000 is capped, so -250 gives 250 and 9000
        // gives 7000.
        if (progressValue < 0) {
            progressValue = progressValue * -1;
        }

        if (progressValue > 7000) {
            progressValue = 7000;
        }

        double radius = progressValue;

        double lat = location.getLatitude();
        double lng = location.getLongitude();

        LatLng latLng = new LatLng(lat, lng);

        // Later calls with fromListener false only move the square's corners and leave the camera
        // where it is.
        if (fromListener || areaOptions == null) {

            double minZoom = map.getMinZoomLevel();

            double maxZoom = map.getMinZoomLevel();

            float currentZoom = map.getMaxZoomLevel();

            // zoom level derived from the selected precision
            double zoomRatio = currentZoom - map.getMinZoomLevel();
            // At radius 0 the whole zoomRatio is added; at 7000 none is; at 3500 half of zoomRatio
            // is added to minZoom.
            double zoom = (7000.0 - radius) / 7000.0 * zoomRatio + minZoom;

            // For example, with zoom levels 2 to 21 a radius of 1400 gives 2 + 0.8 * 19 = 17.2.
            CameraPosition pos = new CameraPosition(latLng, (float) zoom, 0.0F, 0.0F);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(pos));

        }

        PolygonOptions newOptions;

        newOptions = areaOptions;

        // On the first call this branch builds the corners, colors them from the theme and adds
        // the polygon. After that areaOptions is non-null, so later calls take the else branch.
        if (newOptions == null) {

            double currentRadiusScale = NetUtils
                    .scaleValue(radius);

            // The center coordinates are passed through NetUtils.roundTo with 6 minus the step
            // count of the scaled radius.
            double currentLng = NetUtils.roundTo(location
                                    .getLongitude(),
                            (6 - NetUtils
                                    .countSteps(currentRadiusScale)));

            double currentLat = NetUtils.roundTo(location
                                    .getLatitude(),
                            (6 - NetUtils
                                    .countSteps(currentRadiusScale)));

            // The square's half side is half of 10 to the power (steps - 6). For 2 steps that is
            // 0.0001 / 2 = 0.00005 degrees on either side of the center.
            int steps = NetUtils
                    .countSteps(NetUtils.scaleValue(radius));
            double scale = 6 - steps;
            double decimals = -1 * scale;
            if (scale < 0) {
                decimals = scale * -1;
            }
            double stepValue = Math.pow(10, decimals);
            double stepValueRound = stepValue / 2;

            double latMax = currentLat + stepValueRound;
            double latMin = currentLat - stepValueRound;
            double lngMax = currentLng + stepValueRound;
            double lngMin = currentLng - stepValueRound;

            newOptions = new PolygonOptions();

            // The corners run min/min, max/min, max/max, min/max, which traces the square as a
            // ring of four points.
            LatLng point1 = new LatLng(latMin, lngMin);
            LatLng point2 = new LatLng(latMax, lngMin);
            LatLng point3 = new LatLng(latMax, lngMax);
            LatLng point4 = new LatLng(latMin, lngMax);

            newOptions.addAll(Arrays.asList(point1,
                    point2, point3, point4));

            // Fill and stroke both start from the theme's colorPrimaryButton, passed through
            // NetUtils.applyAlpha with 0.7 and 0.4.
            TypedValue backgroundColor = new TypedValue();
            appContext
                    .getTheme()
                    .resolveAttribute(R.attr.colorPrimaryButton,
                            backgroundColor, true);

            newOptions.fillColor(NetUtils.applyAlpha(0.7f, backgroundColor.data));

            TypedValue strokeColor = new TypedValue();

            appContext
                    .getTheme()
                    .resolveAttribute(R.attr.colorPrimaryButton,
                            strokeColor, true);

            newOptions.strokeColor(NetUtils.applyAlpha(0.4f, strokeColor.data));

            if (areaOptions != newOptions) {
                areaOptions = newOptions;

                // The returned polygon is kept so that the else branch can move its points instead
                // of adding another polygon.
                areaPolygon = map.addPolygon(areaOptions);
            }

        } else {

            // Uses the same corner arithmetic as the first branch, but applies it to the existing
            // polygon with setPoints.
            double steps = 6
                    - NetUtils.countSteps(NetUtils
                    .scaleValue(radius));
            double decimals = -1 * steps;
            if (steps < 0) {
                decimals = steps * -1;
            }
            double stepValue = Math.pow(10, decimals);
            double stepValueRound = stepValue / 2;

            double currentRadiusScale = NetUtils
                    .scaleValue(radius);

            double currentLng = NetUtils.roundTo(location
                                    .getLongitude(),
                            (6 - NetUtils
                                    .countSteps(currentRadiusScale)));

            double currentLat = NetUtils.roundTo(location
                                    .getLatitude(),
                            (6 - NetUtils
                                    .countSteps(currentRadiusScale)));

            double latMax = currentLat + stepValueRound;
            double latMin = currentLat - stepValueRound;
            double lngMax = currentLng + stepValueRound;
            double lngMin = currentLng - stepValueRound;

            List<LatLng> points = new ArrayList<LatLng>();

            LatLng point1 = new LatLng(latMin, lngMin);
            points.add(point1);

            LatLng point2 = new LatLng(latMax, lngMin);
            points.add(point2);

            LatLng point3 = new LatLng(latMax, lngMax);
            points.add(point3);

            LatLng point4 = new LatLng(latMin, lngMax);
            points.add(point4);

            areaPolygon.setPoints(points);
        }

    }

    /**
     * The first call creates the picked-position marker; later calls only move it. Either way the
     * point becomes currentLocation, and the square is redrawn with the stored radius.
     */
    public void setPosition(LatLng latLng) {
        if (markerOptions == null) {
            markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(appContext.getResources().getString(
                    R.string.new_position));

            Context context = appContext;
            VectorDrawable vectorDrawable = null;
            Bitmap bitmap = null;
            // On API 21 and up the vector icon is drawn at twice its intrinsic size into an
            // ARGB_8888 bitmap, so 24 by 24 becomes 48 by 48. Older versions use the default
            // marker.
            if (Build.VERSION.SDK_INT >= 21) {
                vectorDrawable = (VectorDrawable) ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.ic_baseline, context.getTheme());
                int h = vectorDrawable.getIntrinsicHeight() * 2;
                int w = vectorDrawable.getIntrinsicWidth() * 2;

                vectorDrawable.setBounds(0, 0, w, h);
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                vectorDrawable.draw(canvas);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

            } else {
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
            }
            // Requires map to be non-null.
            marker = map.addMarker(markerOptions);
        } else {
            marker.setPosition(latLng);
        }

        Location loc = new Location("");
        loc.setLatitude(latLng.latitude);
        loc.setLongitude(latLng.longitude);
        currentLocation = loc;
        // fromListener is false here, so the camera moves only if no square has been drawn yet.
        updateSelectionArea(loc, radius, false);

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only a fix arriving while currentLocation is null gets a current-location marker. Any
        // non-null fix received once the map is ready stops further updates.
        if (map == null) {
            return;
        }
        boolean nullLocation = false;
        if (currentLocation == null) {
            nullLocation = true;
        }
        // Only a non-null fix replaces currentLocation and stops further updates.
        if (location != null) {
            currentLocation = location;
            locationProvider.stop();
        }

        // With a null fix and no earlier location, currentLocation stays null, so
        // showLocationMarker returns without adding anything.
        if (nullLocation) {
            showLocationMarker(map, currentLocation,
                    appContext.getResources().getString(
                            R.string.current_location));
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the map view, as MapView requires.
        mapView.onLowMemory();
    }
}
