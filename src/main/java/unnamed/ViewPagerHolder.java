/*
 * Wraps a ViewPager as an ExtendedMarker so the pager can be passed where that type is expected.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHolder implements ExtendedMarker {
    public final ViewPager viewPager;

    public ViewPagerHolder(ViewPager pager) {
        this.viewPager = pager;
    }
}
