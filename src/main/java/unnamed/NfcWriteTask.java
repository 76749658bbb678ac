/*
 * Writes a key or PIN record to an NFC tag in the three stages of an AsyncTask. onPreExecute, on
 * the UI thread, decodes a 4-byte card number and the password from the params map, shows the
 * progress dialog and assembles the 24-byte record in pinBlock. doInBackground runs
 * AesUtils.verifyPassword on the tag with the card number, then writes the record as six 4-byte
 * chunks, trying each tag call up to five times, and leaves the last tag status in response.
 * onPostExecute reads that status to show an error or, on success, update params and return to
 * MainActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.FullKey.FullKeyActivity;
import com.lorrobex.app.MainActivity;

import java.util.HashMap;
import java.util.Map;

public final class NfcWriteTask extends AsyncTask<Void, Integer, Void> {
    
    public final byte[] pinBlock;
    public int progress;
    public Context context;
    public FullKeyActivity activity;
    public Map params;
    public byte[] passwordBytes;
    public DataDevice device;
    public byte accountType;
    public byte[] secret;
    /**
     * Status bytes from the last tag call; a first byte of 0x00 means success.
     */
    public byte[] response;
    public byte[] cardNumber = new byte[4];
    public int pinIndex;//if PIN write , you need to pass the Index
    
    
    //for write a key in a NFC tag
    public NfcWriteTask(FullKeyActivity activity, byte accountType, byte[] secret, Map params) {
        pinBlock = new byte[24];
        this.params = params;
        this.activity = activity;
        device = this.activity.dataDevice;
        this.accountType = accountType;
        this.secret = secret;
        pinIndex = -1;
        context = this.activity.getApplicationContext();
    }
    
    // for write the PIN Code in a NFC tag
    public NfcWriteTask(FullKeyActivity activity, byte[] secret, int PinIndex, Map params) {
        pinBlock = new byte[24];
        this.params = params;
        this.activity = activity;
        device = this.activity.dataDevice;
        // 19 is 0x13, the type that makes onPreExecute encode pinIndex into bytes 16 to 19; the
        // key constructor's -1 is encoded only if it is also given type 19.
        accountType = 19;
        this.secret = secret;
        pinIndex = PinIndex;
        context = this.activity.getApplicationContext();
    }
    
    @Override
    public final Void doInBackground(Void[] params) {
        // six 4-byte chunks make up the 24-byte block
        int nbIterator = 10;
        // Stops at the first 0x00 status; if all five attempts fail, response keeps the last
        // failure and no chunk is written.
        for (int i = 0; i < 5; i++) {
            response = AesUtils.verifyPassword(device.tag, cardNumber);
            if (response[0] == (byte) 0x00) break;
        }
        super.onProgressUpdate(4);
        activity.updateProgress(progress++);
        
        if (response[0] != (byte) 0x00) {
            //fail to verify
        } else {
            //write the block chunk by chunk, each at the next address
            for (int nbBlock = 0; nbBlock < (nbIterator - 4); nbBlock++) {
                DataDevice str = device;
                byte[] length =  HexUtil.buildLengthBytes(str);
                // Only the second address byte is offset, by the chunk number; chunk 2,
                // pinBlock[8..11], goes to the base value plus 2 in that byte.
                length[1] += nbBlock;
                byte[] block = new byte[4];
                block[0] = pinBlock[nbBlock * 4];
                block[1] = pinBlock[(nbBlock * 4) + 1];
                block[2] = pinBlock[(nbBlock * 4) + 2];
                block[3] = pinBlock[(nbBlock * 4) + 3];
                // Cleared so the status checked afterwards belongs to this chunk's write.
                response = null;
                for (int i = 0; i < 5; i++) {
                    DataDevice device1 = device;
                    response = AesUtils.writeSingleBlock(device1.tag, length, block, device1);
                    if (response[0] == 0x00) break;
                }
                // A chunk failing all five attempts ends the task; earlier chunks stay written and
                // onPostExecute sees the failing status.
                if (response[0] != (byte) 0x00) {
                    //fail to verify
                    return null;
                }
                super.onProgressUpdate(0);
                activity.updateProgress(progress++);
            }
        }
        return null;
    }
    
    @Override
    public final void onPreExecute() {
        activity.dismissProgressDialog();
        // number must decode from hex to exactly 4 bytes, otherwise no dialog is shown and
        // pinBlock stays zero; the password, read with the default charset, and secret each need
        // at least 4 bytes.
        byte[] number = NetUtils.hexToBytes((String) this.params.get("number"));
        passwordBytes = ((String) this.params.get("password")).getBytes();
        if (number.length == 4) {
            cardNumber = number;
            progress = 0;
            activity.showDialog(false,
                    null,
                    context.getResources().getString(R.string.progressDialog_title_write_pin),
                    context.getResources().getString(R.string.progressDialog_msg_write_pin),
                    context.getResources().getString(R.string.progress_writing),
                    (7));
            
            // header
            pinBlock[0] = (byte) 0x14;
            pinBlock[1] = (byte) 0x01;
            pinBlock[2] = (byte) 0x00;
            //the different kind of credentials
            pinBlock[3] = accountType;
            pinBlock[4] = passwordBytes[0];
            pinBlock[5] = passwordBytes[1];
            pinBlock[6] = passwordBytes[2];
            pinBlock[7] = passwordBytes[3];
            // Bytes 8 to 11 hold the first four secret bytes and 12 to 15 the same bytes reversed,
            // so secret A B C D gives A B C D D C B A.
            pinBlock[8] = secret[0];
            pinBlock[9] = secret[1];
            pinBlock[10] = secret[2];
            pinBlock[11] = secret[3];
            pinBlock[12] = secret[3];
            pinBlock[13] = secret[2];
            pinBlock[14] = secret[1];
            pinBlock[15] = secret[0];
            // For PIN records bytes 16 to 19 carry pinIndex as split by DialogUtils.intToBytes;
            // other types leave them zero.
            if (pinBlock[3] == (byte) 0x13) {
                byte[] pinIndexArray = DialogUtils.intToBytes(pinIndex);
                pinBlock[16] = pinIndexArray[0];
                pinBlock[17] = pinIndexArray[1];
                pinBlock[18] = pinIndexArray[2];
                pinBlock[19] = pinIndexArray[3];
            } else {
                pinBlock[16] = (byte) 0x00;
                pinBlock[17] = (byte) 0x00;
                pinBlock[18] = (byte) 0x00;
                pinBlock[19] = (byte) 0x00;
            }
            // fixed 4-byte trailer
            pinBlock[20] = (byte) 0x55;
            pinBlock[21] = (byte) 0x33;
            pinBlock[22] = (byte) 0x11;
            pinBlock[23] = (byte) 0x22;
            activity.updateProgress(progress++);
        }
    }
    
    @Override
    public final void onPostExecute(Void integer) {
        this.activity.dismissProgressDialog();
        int errorMessage;
        // A null response shows the NFCWritePassKey error, a 0x00 status counts as success and any
        // other status shows NFCWriteError.
        if (response == null) {
            errorMessage = R.string.NFCWritePassKey;
            DialogUtils.createErrorToast(context, context.getString(errorMessage)).show();
        } else if (response[0] == (byte) 0x00) {
            DialogUtils.createToast(Toast.LENGTH_SHORT,
                    context,
                    context.getString(R.string.NFCWriteCompled)).show();
            this.params.put("password", new String(secret));
            
            // account_type becomes "true" only for type 4 and "false" for every other type, PIN
            // records included.
            if (accountType != 4) {
                this.params.put("account_type", String.valueOf(false));
            } else {
                this.params.put("account_type", String.valueOf(true));
            }
            
            HashMap map = new HashMap(this.params);
            map.put("key", "value");
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("map", map);
            // With CLEAR_TOP, an existing MainActivity in the task gets the intent after the
            // activities above it close; this activity then finishes itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tag", activity.currentTag);
            activity.startActivity(intent);
            activity.finish();
        } else {
            errorMessage = R.string.NFCWriteError;
            DialogUtils.createErrorToast(context, context.getString(errorMessage)).show();
        }
    }
    
    @Override
    public final void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
        this.activity.updateProgress(progress++);
    }
}
