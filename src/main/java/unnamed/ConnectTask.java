package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Autofill.ui.AutofillGenerateActivity;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;

import java.util.Map;

/**
 * Writes the login a remote peer asked to add (fields "type" PASS or SEGMENTED_KEY, "label", ...)
 * into the next free slot of the tapped token, records the label row and reports to callbacks. The
 * write runs in BackgroundOperation(1). The autofill generator writes its new login the same way
 * and, once written, fills the form with it.
 */
public final class ConnectTask extends AsyncTask<Void, Integer, Void> {

    public final BaseActivity activity;
    public final BlockchainEntry entry;
    public final Map fields;
    public final RemoteConnectionCallbacks callbacks;
    public final NfcKeyStore store;
    public final CredentialStore labels;
    public String type;
    public int slot = -1;
    /**
     * 0 written, 1 token full, 3 write failed, 4 written but the label count not raised, 6 slot
     * already used.
     */
    public int result = 3;

    public ConnectTask(RemoteConnectionActivity activity, BlockchainEntry entry, Map fields, RemoteConnectionCallbacks callbacks) {
        this(activity, activity.keyTask, entry, fields, callbacks);
    }

    public ConnectTask(BaseActivity activity, NfcKeyStore store, BlockchainEntry entry, Map fields, RemoteConnectionCallbacks callbacks) {
        this.activity = activity;
        this.entry = entry;
        this.fields = fields;
        this.callbacks = callbacks;
        this.store = store;
        this.labels = new CredentialStore(activity.getApplicationContext(), 1);
    }

    @Override
    public final void onPreExecute() {
        if (activity instanceof RemoteConnectionActivity) ((RemoteConnectionActivity) activity).showProgressDialog();
        try {
            type = (String) fields.get("type");
            byte[] uid = store.tag.getId();
            // A label of the same name on this token is refused before anything is written.
            if (labels.getLabelByName((String) fields.get("label"), uid) != null) {
                result = 6;
                return;
            }
            slot = labels.findFreeIndex(uid);
        } catch (Exception e) {
            slot = -1;
        }
    }

    @Override
    public final Void doInBackground(Void... params) {
        if (slot < 0) return null;
        Thread worker = new Thread(new BackgroundOperation(1, this));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException ignored) {
        }
        store.setConnected(false);
        return null;
    }

    @Override
    public final void onPostExecute(Void unused) {
        if (activity instanceof RemoteConnectionActivity) ((RemoteConnectionActivity) activity).hideProgress();
        if (result == 0) {
            labels.insertLabel(new Label(slot, (String) fields.get("label"), "V2", type, store.tag.getId()));
            DialogUtils.createSuccessDialog(0, activity, activity.getString(R.string.toast_ma_ok1)).show();
            if (activity instanceof AutofillGenerateActivity) {
                ((AutofillGenerateActivity) activity).returnFilledDataset(fields);
            } else {
                callbacks.onFinish();
                // The written login is the one chosen for the request: read and sent at the next tap.
                callbacks.setSelected(labels.getLabelByName((String) fields.get("label"), store.tag.getId()), true);
            }
        } else if (result == 1) {
            DialogUtils.createErrorDialog(activity, activity.getString(R.string.toast_ma_err6)).show();
        } else if (result == 6) {
            DialogUtils.createErrorDialog(activity, activity.getString(R.string.toast_ma_err11)).show();
        } else if (result == 4) {
            DialogUtils.createErrorDialog(activity, activity.getString(R.string.toast_ma_err7)).show();
        } else {
            DialogUtils.createErrorDialog(activity, activity.getString(R.string.toast_ma_err17)).show();
        }
    }
}
