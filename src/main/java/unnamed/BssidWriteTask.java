package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.BSSID.BSSIDActivity;

/**
 * Writes one Wi-Fi zone (index 0..2: BSSID1..3) to the token tapped on the BSSID screen, behind a
 * progress dialog. The 6 BSSID bytes are stored masked, padded with random bytes
 * (NfcKeyStore.writeBssid), and the zones the token holds are recorded in pkeys.hasBSSID. The
 * screen then shows the zone as written, or an error message.
 */
public final class BssidWriteTask extends AsyncTask<Void, Void, Boolean> {
    public final BSSIDActivity activity;
    public final int index;
    public final byte[] bssid;

    public BssidWriteTask(BSSIDActivity activity, int index, byte[] bssid) {
        this.activity = activity;
        this.index = index;
        this.bssid = bssid;
    }

    @Override
    protected final void onPreExecute() {
        this.activity.showProgressDialog(false, new ActivityCancelListener(5, this.activity, BssidMode.NONE),
                this.activity.getResources().getString(R.string.progressDialog_title),
                this.activity.getResources().getString(R.string.progressDialog_writing_message_information),
                this.activity.getResources().getString(R.string.progress_writing), 1);
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        NfcKeyStore session = this.activity.session;
        try {
            session.setConnected(true);
            if (!session.writeBssid(this.bssid, this.index, true)) {
                return false;
            }
            this.activity.nfcReader.updateKeyColumn(GeoWriteTask.zoneFlags(session.readBssids(false)), "hasBSSID", this.activity.dataDevice.tag.getId());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            session.setConnected(false);
        }
    }

    @Override
    protected final void onPostExecute(Boolean written) {
        BSSIDActivity activity = this.activity;
        activity.hideProgressDialog();
        if (written) {
            if (activity.tagList != null && this.index < activity.tagList.size()) {
                activity.tagList.set(this.index, this.bssid);
            }
            DialogUtils.makeToast(activity.getApplicationContext(), activity.getResources().getString(R.string.changes_saved)).show();
        } else {
            DialogUtils.makeToast(activity.getApplicationContext(), activity.getResources().getString(R.string.remote_error_parsing)).show();
        }
    }
}
