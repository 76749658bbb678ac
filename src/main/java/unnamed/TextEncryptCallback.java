package unnamed;

import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.lorrobex.app.Evicrypt.EviCryptActivity;

/**
 * Receives the ciphertext of an EviCrypt text encryption and puts the encrypted text in the text
 * field: URL-safe Base64 of [type 21, 4 bytes] || hmac (20 bytes) || sealed header || ciphertext,
 * the layout EviCryptActivity.decryptText reads back.
 */
public final class TextEncryptCallback implements TimerListener {
    public final EviCryptActivity cryptActivity;
    public final byte[] hmac;
    public final byte[] header;
    public final EditText textField;

    public TextEncryptCallback(EviCryptActivity activity, byte[] hmac, byte[] header, EditText textField) {
        this.cryptActivity = activity;
        this.hmac = hmac;
        this.header = header;
        this.textField = textField;
    }

    /** The encryption failed: the screen returns to its idle state and shows an error. */
    @Override
    public final void onFinished() {
        this.cryptActivity.runOnUiThread(new BackgroundOperation(5, this));
    }

    @Override
    public final void onTimeRemaining(byte[] result, long millis) {
        final String text = Base64.encodeToString(DialogUtils.concat(DialogUtils.concat(DialogUtils.header(21), this.hmac),
                DialogUtils.concat(this.header, result)), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        final EviCryptActivity activity = this.cryptActivity;
        final EditText field = this.textField;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                field.setText(text);
                field.setVisibility(View.VISIBLE);
                activity.spinner.setVisibility(View.GONE);
            }
        });
        activity.showElapsedTime(millis);
    }
}
