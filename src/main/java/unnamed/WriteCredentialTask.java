package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import java.util.Arrays;
import java.util.Map;

/**
 * Deletes the user of a FULLKEY label from the tapped FullKey (the main screen's "delete user"):
 * the FullKey is unlocked with the label's "number", then gets the 16-byte user deletion block
 * 0C 01 00 1D, the first four bytes of the label's "password", the user slot (the label's
 * "typeCode", 0 for the labels added by hand) as 4 bytes, and the trailer 55 33 11 22, written
 * as four blocks from the mailbox address (the command of FullKeyActivity's deletion row,
 * FullKeyParamsTask.DELETE_USER).
 */
public final class WriteCredentialTask extends AsyncTask<Void, Integer, Void> {

    public final NfcMainActivity owner;
    public final Context context;
    public final DataDevice device;
    public final Map params;
    public final byte[] block = new byte[16];
    public byte[] serial = new byte[4];
    public byte[] status;
    public boolean aborted;
    public int progress;

    public WriteCredentialTask(NfcMainActivity owner, Map params) {
        this.owner = owner;
        this.params = params;
        this.device = owner.dataDevice;
        this.context = owner.appContext;
    }

    /**
     * The write goes ahead only if the tag in the field is the FullKey of the label ("id") and
     * "number" gives 4 bytes; otherwise the task is marked aborted and nothing is sent.
     */
    @Override
    public final void onPreExecute() {
        if (params == null || !Arrays.equals(device.tag.getId(), NetUtils.hexToBytes((String) params.get("id")))
                || NetUtils.hexToBytes((String) params.get("number")).length != 4) {
            DialogUtils.createErrorDialog(context, context.getString(R.string.NFCWritePassKey)).show();
            aborted = true;
            return;
        }
        owner.dismissDialogs();
        owner.showMessageDialog(R.string.delete_user, R.string.Present_the_FullKey, R.string.progress_writing, 5);
        this.serial = NetUtils.hexToBytes((String) params.get("number"));
        final byte[] pass = ((String) params.get("password")).getBytes();
        final byte[] slot = DialogUtils.toBytes(Integer.parseInt((String) params.get("typeCode")));
        block[0] = 0x0C;
        block[1] = 0x01;
        block[2] = 0x00;
        block[3] = FullKeyParamsTask.DELETE_USER;
        System.arraycopy(pass, 0, block, 4, 4);
        System.arraycopy(slot, 0, block, 8, 4);
        block[12] = 0x55;
        block[13] = 0x33;
        block[14] = 0x11;
        block[15] = 0x22;
        owner.updateProgress(progress++);
    }

    /** Unlock, then the four blocks; up to 5 attempts each, a block that still fails stops. */
    @Override
    public final Void doInBackground(Void... voids) {
        if (aborted) {
            return null;
        }
        int loop = 0;
        do {
            status = AesUtils.verifyPassword(device.tag, serial);
        } while (++loop < 5 && status[0] != 0);
        publishProgress(0);
        if (status[0] != 0) {
            return null;
        }
        for (int i = 0; i < 4; i++) {
            final byte[] address = HexUtil.buildLengthBytes(device);
            address[1] += i;
            final byte[] data = Arrays.copyOfRange(block, i * 4, i * 4 + 4);
            loop = 0;
            do {
                status = AesUtils.writeSingleBlock(device.tag, address, data, device);
            } while (++loop < 5 && status[0] != 0);
            if (status[0] != 0) {
                break;
            }
            publishProgress(0);
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        owner.updateProgress(progress++);
    }

    /** As after the PIN write: the main screen goes back to NONE and its own tag. */
    @Override
    public final void onPostExecute(Void result) {
        owner.dismissDialogs();
        owner.currentState = OperationMode.NONE;
        if (owner.selectedTag != null) {
            owner.dataDevice.tag = owner.selectedTag;
        }
        owner.selectedTag = null;
        if (aborted) {
            return;
        }
        if (status != null && status[0] == 0) {
            DialogUtils.createDialog(0, context, context.getString(R.string.NFCWriteCompled)).show();
        } else {
            DialogUtils.createErrorDialog(context, context.getString(R.string.NFCWriteError)).show();
        }
    }
}
