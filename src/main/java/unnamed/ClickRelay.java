package unnamed;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.freemindtronic.EviPro.R;

/**
 * Menu listener of the card form's toolbar: the card scan item starts a camera scan that fills
 * the form of owner.
 */
public final class ClickRelay implements Toolbar.OnMenuItemClickListener {
    public final AddCardFormFragment owner;

    public ClickRelay(AddCardFormFragment owner) {
        this.owner = owner;
    }

    /**
     * Only the scan item is handled. A scanning fragment still attached is replaced, so at most
     * one scan runs.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.card_io_item) {
            return false;
        }
        Activity activity = this.owner.getActivity();
        if (activity == null) {
            return true;
        }
        String tag = "com.braintreepayments.cardform.CardScanningFragment";
        ScanFragment previous = (ScanFragment) activity.getFragmentManager().findFragmentByTag(tag);
        if (previous != null) {
            activity.getFragmentManager().beginTransaction().remove(previous).commit();
        }
        ScanFragment scanFragment = new ScanFragment();
        scanFragment.cardForm = this.owner.cardForm;
        activity.getFragmentManager().beginTransaction().add(scanFragment, tag).commit();
        return true;
    }
}
