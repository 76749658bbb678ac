package unnamed;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.UserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Pastes the labels copied from the screen's token (UserActivity.pendingTags) onto the token
 * just tapped. The write runs in BackgroundOperation's default branch: labels whose name the
 * target already holds are skipped, each other one goes to a free slot. result is 0 when all were
 * written, 1 when some failed (their names are added to names) and -1 when the target's records
 * and the local label list disagree. The outcome is shown in dialog, closed by its button.
 */
public final class DismissibleDialog extends AsyncTask<Void, Void, Void> {

    /** Task id of BackgroundOperation's default (paste) branch. */
    public static final int defaultMode = 29;

    public final WeakReference<UserActivity> activityRef;
    /** The target token. */
    public final DataDevice holder;
    public final NfcKeyStore store;
    public final CredentialStore credentials;
    public final ArrayList<TagEntry> entries;
    /** UID of the token the labels were copied from (their stored label data is kept). */
    public final byte[] key;
    public final ArrayList<String> names = new ArrayList<>();
    public int result;
    public int count;
    public Dialog dialog;
    /** How many of names were already on the target before the paste. */
    public int presentCount;

    public DismissibleDialog(UserActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.holder = activity.dataDevice;
        this.store = activity.tagSession;
        this.credentials = new CredentialStore(activity.getApplicationContext(), 1);
        this.entries = activity.pendingTags == null ? new ArrayList<>() : new ArrayList<TagEntry>(activity.pendingTags);
        this.key = activity.currentTag.getId();
    }

    @Override
    public final void onPreExecute() {
        UserActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.showPasteLabelDialog(1);
        }
        // Names already on the target are not written a second time.
        ArrayList<Label> present = this.credentials.getLabelsOfPidByPos(this.holder.tag.getId());
        if (present != null) {
            for (Label label : present) {
                this.names.add(label.name);
            }
        }
        this.presentCount = this.names.size();
    }

    @Override
    public final Void doInBackground(Void... params) {
        new BackgroundOperation(defaultMode, this).run();
        this.store.setConnected(false);
        return null;
    }

    @Override
    public final void onPostExecute(Void unused) {
        UserActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        activity.dismissProgressDialog();
        activity.setState(ActivityMode.NONE);
        String message;
        if (this.result == -1) {
            message = activity.getString(R.string.need_synchronisation);
        } else if (this.result == 1) {
            message = activity.getString(R.string.cloning_copy_fail_generic) + "\n" + android.text.TextUtils.join(", ", this.names.subList(this.presentCount, this.names.size()));
        } else {
            message = activity.getString(R.string.cloning_copying_done) + " (" + this.count + ")";
        }
        this.dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText(message);
        root.addView(text);
        Button close = new Button(activity);
        close.setText(android.R.string.ok);
        close.setOnClickListener(new ActionClickListener9(21, this));
        root.addView(close);
        this.dialog.setContentView(root);
        this.dialog.show();
    }
}
