package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.FullKey.FullKeyActivity;

import java.util.Map;

/**
 * Writes one setting command into the FullKey mailbox: the FullKey is unlocked with the label's
 * "number" (up to five tries), then the 16-byte command is written as four blocks, each with up to
 * five tries. The block has the framing of the standby command (NfcKeyWriteTask): a header whose
 * last byte is the command, the first four bytes of the label's "password", the value in the last
 * byte of a 4-byte field, and the fixed trailer 55 33 11 22.
 */
public class FullKeyParamsTask extends AsyncTask<Void, Integer, Void> {

    /** Commands of the settings that take a one-byte value. */
    public static final byte LOCK_MODE = 0x1B;
    public static final byte COLOR = 0x1C;
    public static final byte DELETE_USER = 0x1D;

    public final FullKeyActivity activity;
    public final DataDevice device;
    public final Context context;
    public final Map params;
    public final byte command;
    public final byte value;
    public final byte[] buffer = new byte[16];
    public byte[] number = new byte[4];
    public byte[] result;
    public int step;

    public FullKeyParamsTask(FullKeyActivity activity, byte command, byte value, Map params) {
        this.activity = activity;
        this.command = command;
        this.value = value;
        this.params = params;
        this.device = activity.dataDevice;
        this.context = activity.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        this.activity.dismissProgressDialog();
        byte[] number = NetUtils.hexToBytes((String) this.params.get("number"));
        byte[] password = ((String) this.params.get("password")).getBytes();
        if (number.length != 4) {
            return;
        }
        this.number = number;
        this.step = 0;
        this.activity.showDialog(false, null,
                this.context.getResources().getString(R.string.progressDialog_title_fullkey),
                this.context.getResources().getString(R.string.progressDialog_msg_fullkey),
                this.context.getResources().getString(R.string.progress_writing), 5);
        this.buffer[0] = 12;
        this.buffer[1] = 1;
        this.buffer[2] = 0;
        this.buffer[3] = this.command;
        System.arraycopy(password, 0, this.buffer, 4, 4);
        this.buffer[11] = this.value;
        this.buffer[12] = 85;
        this.buffer[13] = 51;
        this.buffer[14] = 17;
        this.buffer[15] = 34;
        this.activity.updateProgress(this.step++);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        int tries = 0;
        do {
            this.result = AesUtils.verifyPassword(this.device.tag, this.number);
            tries++;
        } while (tries < 5 && this.result[0] != 0);
        publishProgress(this.step++);
        if (this.result[0] != 0) {
            return null;
        }
        for (int i = 0; i < 4; i++) {
            byte[] address = HexUtil.buildLengthBytes(this.device);
            address[1] += i;
            byte[] block = new byte[4];
            System.arraycopy(this.buffer, i * 4, block, 0, 4);
            tries = 0;
            do {
                this.result = AesUtils.writeSingleBlock(this.device.tag, address, block, this.device);
                tries++;
            } while (tries < 5 && this.result[0] != 0);
            if (this.result[0] != 0) {
                return null;
            }
            publishProgress(this.step++);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        this.activity.updateProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Void unused) {
        this.activity.dismissProgressDialog();
        MessageDialog dialog;
        if (this.result == null) {
            dialog = DialogUtils.errorDialog(this.context, this.context.getString(R.string.NFCWritePassKey));
        } else if (this.result[0] == 0) {
            dialog = DialogUtils.infoDialog(0, this.context, this.context.getString(R.string.NFCWriteCompled));
        } else {
            dialog = DialogUtils.errorDialog(this.context, this.context.getString(R.string.NFCWriteError));
        }
        dialog.show();
    }
}
