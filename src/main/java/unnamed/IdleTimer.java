package unnamed;

import android.view.View;
import android.widget.EditText;

import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;

import java.util.Arrays;

/**
 * Shares one class between several roles; the constructor used tells which:
 * <ul>
 * <li>(EviFileActivity, name, kind): callback of the EncryptTask that writes name + ".Evi";</li>
 * <li>(kind, EviCryptActivity, EditText): callback of the EviCrypt text decryption, which puts the
 * plaintext in the text field;</li>
 * <li>(MainHandlerHolder): the delayed pause of the analytics lifecycle (owner and pendingTask);</li>
 * <li>(alphabet): the Base58 alphabet, with slice for the copies the encoder makes.</li>
 * </ul>
 */
public final class IdleTimer implements EncryptTask.ProgressSink {
    public final int kind;
    /** Start of the operation, for the elapsed time shown when it ends. */
    public final long startTime = System.currentTimeMillis();

    /** EviFile encryption: the activity and the name of the encrypted file without extension. */
    public EviFileActivity target;
    public String name;

    /** EviCrypt decryption: the activity and the field receiving the plaintext. */
    public EviCryptActivity cryptActivity;
    public EditText textField;

    /** Analytics lifecycle: the MainHandlerHolder and the pause task waiting to run. */
    public Object owner;
    public Object pendingTask;

    /** Base58: the 58 characters of the alphabet. */
    public Object alphabet;

    public IdleTimer(EviFileActivity activity, String name, int kind) {
        this.kind = kind;
        this.target = activity;
        this.name = name;
    }

    public IdleTimer(int kind, EviCryptActivity activity, EditText textField) {
        this.kind = kind;
        this.cryptActivity = activity;
        this.textField = textField;
    }

    public IdleTimer(MainHandlerHolder owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public IdleTimer(char[] alphabet) {
        this.kind = 0;
        this.alphabet = alphabet;
    }

    /** Copy of data from start (inclusive) to end (exclusive). */
    public static byte[] slice(int start, byte[] data, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    /** Progress of the file encryption, in 16-byte blocks. */
    @Override
    public final void onProgress(final int blocks) {
        final EviFileActivity activity = this.target;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setProgress(blocks);
            }
        });
    }

    /** The file is encrypted: shows the time it took and offers the file. */
    public final void onComplete(long elapsed) {
        this.target.showDuration(elapsed);
        this.target.runOnUiThread(new BackgroundTask(2, this, this.name));
    }

    /** Plaintext of the EviCrypt text decryption: replaces the ciphertext in the text field. */
    public final void onResult(final byte[] plain) {
        if (plain == null) {
            onError();
            return;
        }
        final EviCryptActivity activity = this.cryptActivity;
        final EditText field = this.textField;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                field.setText(new String(plain, Charsets2.UTF8));
                field.setVisibility(View.VISIBLE);
                activity.spinner.setVisibility(View.GONE);
            }
        });
        activity.showElapsedTime(System.currentTimeMillis() - this.startTime);
    }

    /** The operation failed: the screen returns to its idle state and shows an error. */
    public final void onError() {
        if (this.cryptActivity != null) {
            this.cryptActivity.runOnUiThread(new BackgroundOperation(6, this));
        } else {
            this.target.runOnUiThread(new BackgroundOperation(3, this));
        }
    }
}
