package unnamed;

import android.content.Context;

import com.lorrobex.app.preferences.BSSID.BSSIDActivity;

/**
 * One tab page of BSSIDActivity. The activity and its context are shared by every page and set by
 * LocationLoadTask before the pages are added.
 */
public class BssidFragment extends BaseFragment {
    public static BSSIDActivity activity;
    public static Context context;
}
