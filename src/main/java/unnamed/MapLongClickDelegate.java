package unnamed;

import com.google.android.gms.maps.GoogleMap;

/**
 * IOnMapLongClickListener stub handed to the map delegate: each long click on the map reaches the
 * LatLngCallback it was built with.
 */
public final class MapLongClickDelegate extends OnMapLongClickStub {
    public final GoogleMap.OnMapLongClickListener callback;

    public MapLongClickDelegate(LatLngCallback latLngCallback) {
        this.callback = latLngCallback::onLatLngChanged;
    }
}
