package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;

import com.lorrobex.app.Evicrypt.EviCryptActivity;

import java.util.Arrays;

/**
 * Watches the EviCrypt text field. Kind 1 keeps dataValid in step with the text: it is true only
 * while the field holds an EviCrypt message (URL-safe Base64 of at least 72 bytes whose first four
 * bytes hold the type 21), the only text that may be shared or copied.
 */
public final class EditTextWatcher implements TextWatcher {
    public final int kind;
    public final EviCryptActivity activity;

    public EditTextWatcher(int kind, EviCryptActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind != 1) {
            return;
        }
        boolean valid;
        try {
            byte[] data = Base64.decode(s.toString(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            valid = data.length >= 72 && DialogUtils.bytesToInt(Arrays.copyOfRange(data, 0, 4)) == 21;
        } catch (Exception e) {
            valid = false;
        }
        activity.dataValid = valid;
    }
}
