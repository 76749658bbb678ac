package unnamed;

import android.content.Intent;

import com.lorrobex.app.PairingListActivity;
import com.lorrobex.app.PreferencesActivity;

import java.util.ArrayList;

/**
 * List callbacks picked by kind. Kind 0: the admin password of the main screen's token was
 * accepted, so the token's settings open with every option available. Kind 6: a pairing row of PairingListActivity was deleted (the
 * row removes itself from the list), so its browser entry is deleted from the database. Kind 7: a
 * label row under a site of the web list: DELETE removes the label's link to that site and its
 * row, ONE makes it the site's favourite label.
 */
public final class UserRef implements ResultCallback6, SeedCreateFragment {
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
    public final void onResult(int position, ActivityMode action, Object item) {
        switch (this.kind) {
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
