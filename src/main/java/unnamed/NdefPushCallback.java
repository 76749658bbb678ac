package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

import com.lorrobex.app.UserActivity;

/**
 * Android Beam of the label list screen: while the screen is in BEAM state, the packet waiting in
 * pendingBytes is pushed to the other phone as the first record of the message (the receiving
 * main screen reads that record), followed by the application record that opens the app there.
 * Once pushed, the packet is dropped and the screen returns to NONE.
 */
public final class NdefPushCallback implements NfcAdapter.CreateNdefMessageCallback, NfcAdapter.OnNdefPushCompleteCallback {
    public final UserActivity activity;

    public NdefPushCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final NdefMessage createNdefMessage(NfcEvent event) {
        byte[] payload = activity.pendingBytes;
        if (activity.currentState != ActivityMode.BEAM || payload == null) {
            return null;
        }
        String packageName = activity.getPackageName();
        return new NdefMessage(NdefRecord.createMime("application/" + packageName, payload), NdefRecord.createApplicationRecord(packageName));
    }

    @Override
    public final void onNdefPushComplete(NfcEvent event) {
        activity.runOnUiThread(() -> {
            activity.pendingBytes = null;
            activity.setState(ActivityMode.NONE);
            activity.dismissProgressDialog();
        });
    }
}
