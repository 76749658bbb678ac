/*
 * Feeds fragments to a pager from two parallel lists: items supplies the page fragments and the
 * page count, and titles supplies each page's title at the same index.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class TitledPagerAdapter extends FragmentPagerAdapter {
    public final List titles;
    public final List items;

    /**
     * list holds the fragments and list2 the titles. titles needs at least as many entries as
     * items, or getPageTitle throws for the later pages.
     */
    public TitledPagerAdapter(FragmentManager hostFragment, List list, List list2) {
        super(hostFragment);
        this.items = list;
        this.titles = list2;
    }

    @Override
    public final int getCount() {
        // The count comes from items alone, so extra titles are never shown.
        return this.items.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public final BaseFragment getItem(int i) {
        return (BaseFragment) this.items.get(i);
    }
}
