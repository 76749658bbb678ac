package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.FullKey.FullKeyActivity;

import java.util.Map;

/**
 * A task to write a FullKey into an NFC tag.
 */
public final class NfcKeyWriteTask extends AsyncTask<Void, Integer, Void> {

    /**
     * The NFC device to write to.
     */
    public final DataDevice device;

    /**
     * The 16 bytes that will be written into the NFC tag.
     */
    public final byte[] buffer = new byte[16];

    /**
     * Holds the result of the last authentication or block write
     * performed in the {@link #doInBackground(Void...)} method.
     */
    public byte[] result;

    /**
     * Holds the tag number used for authentication.
     */
    public byte[] number = new byte[4];

    /**
     * Holds the password.
     */
    public byte[] password;

    /**
     * Application context used for resources and dialogs.
     */
    public final Context context;

    /**
     * A map containing the "number" and "password" entries.
     */
    public final Map params;

    /**
     * Reference to its host activity.
     */
    public final FullKeyActivity activity;

    /**
     * Holds the index of the key slot.
     */
    public final int index;

    /**
     * Progress step passed to the host activity.
     */
    public int step;

    /**
     * Constructor.
     */
    public NfcKeyWriteTask(FullKeyActivity activity, int index, Map params) {

        this.activity = activity;
        this.params = params;
        this.index = index;

        this.device = this.activity.dataDevice;
        this.context = this.activity.getApplicationContext();

    }

    /**
     * Authenticates to the tag and, on success, writes the buffer
     * block by block.
     */
    @Override
    public Void doInBackground(Void... params) {

        // Up to five authentication attempts; a first result byte of 0 means success and ends the
        // loop.
        int counter = 0;

        // Authenticate to the tag, retrying up to five times.
        do {

            this.result = AesUtils.verifyPassword(this.device.tag, this.number);
            ++counter;

        } while ((counter < 5) && (this.result[0] != 0));

        super.onProgressUpdate(4);

        // Continue only when the authentication succeeded.
        if (this.result[0] == 0) {

            /* The 16-byte buffer is written as four blocks of 4 bytes;
             * the block address in the command is advanced by one for
             * each block.
             */
            for (int i = 0; i < 4; i++) {

                byte[] command = HexUtil.buildLengthBytes(this.device);
                // Byte arithmetic: block i adds i to the address byte from buildLengthBytes,
                // wrapping modulo 256.
                command[1] += i;

                // Take the next 4 bytes of the buffer.
                byte[] keyData = new byte[4];
                // Offsets 0, 4, 8 and 12 cover the 16-byte buffer, one 4-byte block per pass.
                int shiftBit = i * 4;
                keyData[0] = this.buffer[shiftBit];
                keyData[1] = this.buffer[shiftBit + 1];
                keyData[2] = this.buffer[shiftBit + 2];
                keyData[3] = this.buffer[shiftBit + 3];

                // Resetting these gives each block its own five attempts.
                counter = 0;
                this.result = null;

                // Write the block, retrying up to five times.
                do {

                    this.result = AesUtils.writeSingleBlock(this.device.tag, command, keyData, this.device);
                    ++counter;

                } while ((counter < 5) && (this.result[0] != 0));

                // Abort when the block could not be written.
                if (this.result[0] != 0) {
                    // The non-zero result is kept so onPostExecute shows the write error. Blocks
                    // already written are not rolled back.
                    return null;
                }

                super.onProgressUpdate(0);

            }

        }

        // A failed authentication also ends here with a non-zero result, which leads to the error
        // dialog.
        return null;

    }

    /**
     * Dismisses the progress dialog and shows a message depending on
     * the result of the writing process.
     */
    @Override
    public void onPostExecute(Void aVoid) {

        this.activity.dismissProgressDialog();
        MessageDialog dialog;

        if (this.result != null) {

            // The writing process was successful.
            if (this.result[0] == 0) {

                dialog = DialogUtils.infoDialog(
                        0,
                   this.context,
                    this.context.getString(R.string.NFCWriteCompled)
                );

            } else {

                // An error occurred during the writing process.
                dialog = DialogUtils.errorDialog(
                    this.context,
                    this.context.getString(R.string.NFCWriteError)
                );

            }

        } else {

            // No result was recorded.
            dialog = DialogUtils.errorDialog(
                    this.context,
                    this.context.getString(R.string.NFCWritePassKey)
            );

        }

        dialog.show();

    }

    /**
     * Reads the "number" and "password" entries, shows the standby
     * dialog and fills the buffer that will be written to the tag.
     */
    @Override
    public void onPreExecute() {

        this.activity.dismissProgressDialog();

        Map<String, String> params = (Map<String, String>) this.params;
        // params must hold both "number" and "password"; getBytes() on a missing password throws
        // NullPointerException. getBytes uses the platform default charset.
        final byte[] number = HexCodec.hexToBytes(params.get("number"));
        this.password = params.get("password").getBytes();

        // Continue only when the tag number is exactly four bytes long.
        if (number.length == 4) {

            this.number = number;
            this.step = 0;

            // Show the standby dialog while writing.
            this.activity.showDialog(
                false,
                  null,
                      this.context.getResources().getString(R.string.progressDialog_title_write_standby),
                    this.context.getResources().getString(R.string.progressDialog_msg_write_standby),
                    this.context.getResources().getString(R.string.progress_writing),
                5
            );

            // Header bytes.
            this.buffer[0] = 12;
            this.buffer[1] = 1;
            this.buffer[2] = 0;
            this.buffer[3] = 26;

            // Store the first four password bytes.
            this.buffer[4] = this.password[0];
            this.buffer[5] = this.password[1];
            this.buffer[6] = this.password[2];
            this.buffer[7] = this.password[3];

            // Four bytes derived from the key slot index.
            byte[] time = DialogUtils.toBytes(this.index);

            // The four bytes from toBytes for the slot index are stored in the order it returns
            // them.
            this.buffer[8] = time[0];
            this.buffer[9] = time[1];
            this.buffer[10] = time[2];
            this.buffer[11] = time[3];

            // Fixed trailer bytes 0x55 0x33 0x11 0x22, starting from address 12.
            this.buffer[12] = 85;
            this.buffer[13] = 51;
            this.buffer[14] = 17;
            this.buffer[15] = 34;

            // Reports the current step, then advances it.
            this.activity.updateProgress(this.step++);

        }

    }

    /**
     * Forwards to the default implementation.
     */
    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

}
