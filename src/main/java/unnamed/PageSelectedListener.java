package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.lorrobex.app.preferences.BSSID.BSSIDActivity;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;

/**
 * Keeps the index of the shown tab in its activity: kind 0 the BSSID slot of BSSIDActivity, any
 * other kind the geolocation entry of GeoLocationActivity.
 */
public final class PageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
    public final int kind;
    public final Object activity;

    public PageSelectedListener(Object activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                ((BSSIDActivity) activity).blockIndex = position;
                break;
            default:
                ((GeoLocationActivity) activity).selectedTab = position;
        }
    }
}
