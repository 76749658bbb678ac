package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.hbb20.CountryCodePicker;
import com.lorrobex.app.PairingListActivity;
import com.lorrobex.app.PreferencesActivity;

import java.util.ArrayList;

/**
 * List callbacks picked by kind. Kind 0: the admin password of the main screen's token was
 * accepted, so the token's settings open with every option available. Kind 3: a coin was picked
 * for the add-crypto dialog, which takes its type and shows its icon. Kind 5: the phone number of
 * the add-phone dialog became valid or invalid; saving is allowed only while it is valid. Kind 6:
 * a pairing row of PairingListActivity was deleted (the row removes itself from the list), so its
 * browser entry is deleted from the database. Kind 7: a label row under a site of the web list:
 * DELETE removes the label's link to that site and its row, ONE makes it the site's favourite
 * label. Kind 10: the event store's clean-up, run as a critical section of its database.
 */
public final class UserRef implements ResultCallback6, SeedCreateFragment, CountryCodePicker.PhoneNumberValidityChangeListener, SynchronizationGuard.CriticalSection<Object> {
    public final int kind;
    public final Object owner;

    public UserRef(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAuthenticated() {
        if (this.kind == 0) {
            NfcMainActivity activity = (NfcMainActivity) owner;
            activity.currentState = OperationMode.NONE;
            Intent intent = new Intent(activity, PreferencesActivity.class);
            intent.putExtra("tag", activity.dataDevice.tag);
            intent.putExtra("IsPasswordProtected", false);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public final void onValidityChanged(boolean valid) {
        AddPhoneInfoFragment fragment = (AddPhoneInfoFragment) owner;
        fragment.validateIcon.setVisibility(valid ? View.VISIBLE : View.GONE);
        fragment.confirmButton.setEnabled(valid);
    }

    @Override
    public final Object execute() {
        return ((EventStore) owner).cleanUp();
    }

    @Override
    public final void onResult(int position, ActivityMode action, Object item) {
        switch (this.kind) {
            case 3: {
                AddCryptoFragment fragment = (AddCryptoFragment) owner;
                CoinInfo coin = (CoinInfo) item;
                fragment.dataType = coin.coinId;
                fragment.iconView.setImageDrawable(PermissionCompat.getDrawableCompat(fragment.requireContext(), coin.iconResId));
                fragment.iconView.setVisibility(View.VISIBLE);
                return;
            }
            case 6:
                if (action == ActivityMode.DELETE) {
                    ((PairingListActivity) owner).tagDatabase.deleteBrowser(((DataRecord) item).index);
                }
                return;
            case 7: {
                ExpandableRowHolder row = (ExpandableRowHolder) owner;
                Label label = (Label) item;
                int webId = row.item.id;
                CredentialStore links = row.adapter.linkStore;
                if (action == ActivityMode.DELETE) {
                    links.deleteLink(label.id, webId);
                    row.children.remove(label);
                    row.nestedAdapter.items = new ArrayList<>(row.children);
                    row.nestedAdapter.notifyItemRemoved(position);
                } else if (action == ActivityMode.ONE) {
                    // One favourite per site: the chosen label, and no other.
                    for (Label child : row.children) {
                        boolean favorite = child == label;
                        links.setLinkFav(child.id, webId, favorite);
                        child.link.favorite = favorite;
                    }
                    row.nestedAdapter.notifyDataSetChanged();
                }
                return;
            }
            default:
                return;
        }
    }
}
