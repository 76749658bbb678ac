package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;

/**
 * MainPagerAdapter — pager adapter for the main screen.
 *
 * Each page corresponds to one category title from the activity's
 * {@code labelList}: labels, web or credit card.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    public final UserActivity activity;

    // ── Construction ──────────────────────────────────────────────────────────

    /**
     * @param fa activity whose category titles and managers are used
     */
    public MainPagerAdapter(UserActivity fa, FragmentManager host) {
        super(host);
        this.activity = fa;
    }

    @Override
    public final int getCount() {
        // One page per labelList entry.
        return activity.labelList.size();
    }

    /**
     * Returns the stored category title at the given position.
     */
    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) this.activity.labelList.get(position);
    }

    /**
     * Creates a new Fragment instance for the page identified by title.
     * Also registers the fragment as the appropriate activity manager.
     */
    @Override
    public final BaseFragment getItem(int position) {
        String title = (String) activity.labelList.get(position);
        BaseFragment fragment;
        // Titles are compared with upper-cased resource strings using the default locale.
        // labelList entries must be stored the same way, or the lookup throws below.
        if (title.equals(activity.getApplicationContext().getString(R.string.labels).toUpperCase())) {
            LabelListFragment labelFragment = new LabelListFragment();
            fragment = labelFragment;
            // Each newly created fragment replaces the activity's reference to the matching
            // manager.
            activity.labelManager = labelFragment;
        } else if (title.equals(activity.getApplicationContext().getString(R.string.web).toUpperCase())) {
            WebListFragment webFragment = new WebListFragment();
            fragment = webFragment;
            activity.encryptionKeyStore = webFragment;
        } else if (title.equals(activity.getApplicationContext().getString(R.string.creditcard).toUpperCase())) {
            RecyclerFragment cardFragment = new RecyclerFragment();
            fragment = cardFragment;
            activity.cardDataManager = cardFragment;
        } else {
            throw new IllegalStateException("There's no fragment for position " + position);
        }
        return fragment;
    }
}
