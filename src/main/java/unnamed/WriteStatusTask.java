package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes a label received "direct" (an already encrypted 64-byte record in fields "data") into the
 * next free slot of the tapped token, with the protection header it came with, then records the
 * label row. The write runs in BackgroundOperation(28).
 */
public final class WriteStatusTask extends AsyncTask<Void, Integer, Void> {

    public final NfcMainActivity activity;
    public final NfcKeyStore store;
    public final Map<String, String> fields;
    /** Header of the label, written to the header table. */
    public final BlockchainEntry values;
    public int slot = -1;
    /**
     * 0 written, -1 token full, 3 write failed, 4 written but the label count not raised.
     */
    public int result = 3;

    public WriteStatusTask(NfcMainActivity activity, Map<String, String> fields) {
        this.activity = activity;
        this.store = activity.operationGuard;
        this.fields = fields;
        // The protection header comes with the record (its "encryption", as HeaderCodec writes
        // it); without one the label gets the main screen's protection.
        String header = fields == null ? null : fields.get("encryption");
        this.values = header == null ? activity.payloadRecord : HeaderCodec.decode(ByteToNatCodec.decodeString(header));
    }

    @Override
    public final void onPreExecute() {
        // The waiting mode is used once: a later tap does not write the record again.
        activity.currentState = OperationMode.NONE;
        activity.showMessageDialog(R.string.menu_ama_save_direct, R.string.progress_save_direct, R.string.progress_writing, 16);
        try {
            slot = activity.tagRepositoryAlt.findFreeIndex(activity.dataDevice.tag.getId());
        } catch (Exception e) {
            slot = -1;
        }
    }

    @Override
    public final Void doInBackground(Void... params) {
        if (slot < 0) return null;
        Thread worker = new Thread(new BackgroundOperation(28, this));
        worker.start();
        int lastBlock = 0;
        int progress = 0;
        while (worker.isAlive() & !isCancelled()) {
            int block = store.blockIndex;
            if (block != lastBlock) {
                lastBlock = block;
                publishProgress(progress++);
            }
        }
        activity.operationGuard.setConnected(false);
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        activity.updateProgress(values[0]);
    }

    @Override
    public final void onPostExecute(Void unused) {
        activity.dismissDialogs();
        if (result == -1) {
            DialogUtils.createMessage(0, activity.appContext, activity.appContext.getResources().getString(R.string.toast_ma_err6)).show();
        } else if (result == 4) {
            DialogUtils.createErrorDialog(activity.appContext, activity.appContext.getResources().getString(R.string.toast_ma_err7)).show();
        } else if (result != 0) {
            DialogUtils.createErrorDialog(activity.appContext, activity.appContext.getResources().getString(R.string.toast_ma_err17)).show();
        } else {
            try {
                // The label name and type come from the record itself.
                HashMap decoded = NfcKeyStore.parseBlock(ByteToNatCodec.decodeString(fields.get("data")));
                activity.tagRepositoryAlt.insertLabel(new Label(slot, (String) decoded.get("label"), "V2", (String) decoded.get("type"), activity.dataDevice.tag.getId()));
                DialogUtils.createSuccessDialog(0, activity.appContext, activity.appContext.getResources().getString(R.string.toast_ma_ok1)).show();
            } catch (Exception e) {
                DialogUtils.createErrorDialog(activity.appContext, activity.appContext.getResources().getString(R.string.toast_ma_err17)).show();
            }
        }
    }
}
