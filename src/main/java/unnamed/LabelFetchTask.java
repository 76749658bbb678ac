package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * Reads from the tapped token what a label list needs before it is shown from the local index:
 * the number of labels in use, the change indicator (compared with the one stored for the token:
 * a difference means the local index must be synchronised first), and the PIN list with the
 * number of PIN tries when the token is PIN protected.
 * The listener first gets onReset (a read of 5 steps starts), onSizeChanged per step and onFinish
 * at the end. With the 4-argument constructor the result goes to onUpdate(needs synchronisation,
 * label count or -1 on a failed read, label capacity, PIN list or null, PIN tries); with the
 * 3-argument one, to onEnabledChanged(needs synchronisation), or onErrorCode on a failed read.
 */
public final class LabelFetchTask extends AsyncTask<Void, Integer, Integer> {
    public static final int READ_STEPS = 5;
    /** Result reported through onEnabledChanged / onErrorCode (3-argument constructor). */
    public static final int MODE_SYNC_STATE = -1;

    public final Context context;
    public final StateListener listener;
    public final NfcKeyStore keyStore;
    /** 0: the full result through onUpdate; MODE_SYNC_STATE: the sync state only. */
    public final int mode;

    public boolean needsSync;
    public int changeIndicator;
    /** The number of labels the token can hold (its status byte 1). */
    public int capacity;
    public ArrayList pinList;
    public int pinTries;

    public LabelFetchTask(Context context, StateListener listener, NfcKeyStore keyStore) {
        this(context, listener, keyStore, MODE_SYNC_STATE);
    }

    public LabelFetchTask(Context context, StateListener listener, NfcKeyStore keyStore, int mode) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.keyStore = keyStore;
        this.mode = mode;
    }

    @Override
    protected final void onPreExecute() {
        listener.onReset();
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        final NfcKeyStore store = this.keyStore;
        try {
            store.setConnected(true);
            publishProgress(1);
            final byte[] status = store.readStatus();
            final int count = status[0];
            capacity = status[1];
            publishProgress(2);
            changeIndicator = NfcKeyStore.bytesToInt(store.readRegion(
                    store.eviProVersionRegion.variant == 0 ? RegionMapA.CHANGEINDICATOR : RegionMapB.CHANGEINDICATOR, true));
            needsSync = new CredentialStore(context, 3).isChangeIndAbsent(changeIndicator, store.tag.getId());
            publishProgress(3);
            final ArrayList pins = store.readStable(true);
            pinList = pins != null && !pins.isEmpty() ? pins : null;
            publishProgress(4);
            pinTries = pinList != null ? store.readPinCodeTry() : 0;
            publishProgress(READ_STEPS);
            return count;
        } catch (Exception e) {
            return -1;
        } finally {
            store.setConnected(false);
        }
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        listener.onSizeChanged(values[0]);
    }

    @Override
    protected final void onPostExecute(Integer count) {
        listener.onFinish();
        if (mode == MODE_SYNC_STATE) {
            if (count < 0) {
                listener.onErrorCode(R.string.toast_ma_err12);
            } else {
                listener.onEnabledChanged(needsSync);
            }
            return;
        }
        listener.onUpdate(count >= 0 && needsSync, count, capacity, count >= 0 ? pinList : null, pinTries);
    }
}
