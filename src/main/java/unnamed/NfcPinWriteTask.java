package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;

import java.util.Arrays;
import java.util.Map;

/**
 * Class qui s'execute dans en arriere plan
 */
public final class NfcPinWriteTask extends AsyncTask<Void, Integer, Void> {

    /**
     * Only set when the owner is an NfcMainActivity; for any other owner it stays null, and so
     * does device.
     */
    public Context context;

    public int progress;

    public BaseActivity owner;                     // activity appelante
    public DataDevice device;                      // objet dataTag
    public boolean aborted;                        // ecriture annulee
    public byte[] status;
    public final Map params;
    public final byte[] keyBlock = new byte[12];
    public byte[] serial = new byte[4];

    /**
     * The tag and the context come from the owner only when it is an NfcMainActivity.
     */
    public NfcPinWriteTask(final BaseActivity owner, final Map params) {
        this.params = params;
        this.owner = owner;

        if (this.owner instanceof NfcMainActivity) {
            device = ((NfcMainActivity) this.owner).dataDevice;
            context = ((NfcMainActivity) this.owner).appContext;
        }
    }

    /**
     * preparation pour la tache d'ecriture
     */
    @Override
    public final void onPreExecute() {
        // The write goes ahead only if the tag in the field has the same id as the hex "id" in
        // params; otherwise the task is marked aborted and doInBackground sends nothing.
        if (params == null || !Arrays.equals(device.tag.getId(), NetUtils.hexToBytes((String)params.get("id"))))  {
            // params : le tag lu != derniere lecture
            DialogUtils.createErrorDialog(context, context.getString(R.string.NFCWritePassKey)).show();
            aborted = true;
        } else {
            if (owner instanceof NfcMainActivity) {
                ((NfcMainActivity)owner).dismissDialogs();
                // boite d'attente
                ((NfcMainActivity)owner).showMessageDialog(R.string.progressDialog_title_write_pin,
                        R.string.progressDialog_msg_write_pin, R.string.progress_writing, 4);
            }

            // "number" is a hex string and must decode to exactly 4 bytes; "password" gives its
            // first four bytes to the key block.
            final byte[] serial = NetUtils.hexToBytes((String)params.get("number"));
            final byte[] pass = ((String)params.get("password")).getBytes(); // get the password bytes in
            // reset error flag
            aborted = false;
            // set the device serial number
            if(serial.length == 4) {
                this.serial = serial;

                // The 12 bytes are sent as three 4-byte blocks; only bytes 4 to 7 come from the
                // password, and the other bytes are fixed.
                keyBlock[0] = 0x08;
                keyBlock[1] = 0x01;
                keyBlock[2] = 0x00;
                keyBlock[3] = 0x00;
                keyBlock[4] = pass[0];
                keyBlock[5] = pass[1];
                keyBlock[6] = pass[2];
                keyBlock[7] = pass[3];
                keyBlock[8] = 0x55;
                keyBlock[9] = 0x33;
                keyBlock[10] = 0x11;
                keyBlock[11] = 0x22;

                if (owner instanceof NfcMainActivity)
                    ((NfcMainActivity)owner).updateProgress(progress++);
            }
        }
    }

    /**
     * lancement de la tache d'ecriture
     */
    @Override
    public final Void doInBackground(Void... params) {
        // The serial is sent up to 5 times, until status[0] is 0; the block writes reuse the same
        // counter after resetting it.
        int loop = 0;
        if(!this.aborted) {
            do {
                status = AesUtils.verifyPassword(this.device.tag, this.serial);
            } while(++loop < 5 && status[0] != 0);
            publishProgress(0);
            if(status[0] == 0) {
                // Block iii gets keyBlock[iii*4 .. iii*4+3] at the base block number plus iii; for
                // example, iii = 2 sends bytes 8 to 11.
                for (int iii = 0; iii < 3; iii++) {
                    // build the length bytes
                    final byte[] len = HexUtil.buildLengthBytes(device);
                    // set the block number
                    len[1] += iii;
                    final byte[] dta = new byte[4];
                    dta[0] = keyBlock[(iii * 4)];
                    dta[1] = keyBlock[(iii * 4) + 1];
                    dta[2] = keyBlock[(iii * 4) + 2];
                    dta[3] = keyBlock[(iii * 4) + 3];
                    // store the result
                    status = null;
                    // reset the loop counter
                    loop = 0;
                    // Each block gets up to 5 attempts; a block that still fails stops the
                    // remaining writes and leaves its nonzero status for onPostExecute.
                    do {
                        // write the block and store status
                        status = AesUtils.writeSingleBlock(this.device.tag, len, dta, this.device);
                    } while(++loop < 5 && status[0] != 0);
                    // if error abort
                    if(status[0] != 0)
                        break;

                    // update progress
                    publishProgress(0);
                }
            }
        }
        // The outcome is carried in status, not in the return value.
        return null;
    }

    /**
     * affichage du resultat de l'ecriture
     * @param result resultat de l'ecriture
     */
    @Override
    public final void onPostExecute(Void result) {
        // Every owner type is put back to OperationMode.NONE; a tag selected during the write replaces
        // dataDevice.tag and is then cleared.
        if (owner instanceof NfcMainActivity) {
            ((NfcMainActivity) owner).dismissDialogs();
            ((NfcMainActivity) owner).currentState = OperationMode.NONE;
            if (((NfcMainActivity) owner).selectedTag != null) {
                ((NfcMainActivity) owner).dataDevice.tag = ((NfcMainActivity) owner).selectedTag;
            }
            ((NfcMainActivity) owner).selectedTag = null;
        }
        else if (owner instanceof EviFileActivity)
            ((EviFileActivity)owner).setMode(OperationMode.NONE);
        else if (owner instanceof EviCryptActivity)
            ((EviCryptActivity)owner).mode = OperationMode.NONE;

        MessageDialog messageDialog;
        // status is null only when onPreExecute aborted, so that case shows the same message as
        // the tag mismatch.
        if (status == null)
            messageDialog = DialogUtils.createErrorDialog(context, context.getString(R.string.NFCWritePassKey));
        else if (status[0] == 0)
            messageDialog = DialogUtils.createDialog(0, context, context.getString(R.string.NFCWriteCompled));
        else
            messageDialog = DialogUtils.createErrorDialog(context, context.getString(R.string.NFCWriteError));

        messageDialog.show();
    }

    /**
     * mise a jour de l'affichage durant le traitement
     * @param progress etat d'avance du traitement
     */
    @Override
    public final void onProgressUpdate(Integer... progress)  {
        // The argument is ignored; every call advances the task's own progress counter by one.
        super.onProgressUpdate(progress);
        if (owner instanceof NfcMainActivity)
            ((NfcMainActivity) owner).updateProgress(this.progress++);

    }
}
