package unnamed;

import android.view.View;
import android.widget.EditText;

import com.freemindtronic.EviPro.R;

/**
 * The two buttons of BssidDialogFragment, chosen by kind: 0 fills the six fields with the access
 * point the device is connected to, 1 takes the six fields as the BSSID and closes the dialog.
 */
public final class BssidClickListener implements View.OnClickListener {
    public final BssidDialogFragment fragment;
    public final int kind;

    public BssidClickListener(BssidDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BssidDialogFragment fragment = this.fragment;
        EditText[] fields = {fragment.bssidField0, fragment.bssidField1, fragment.bssidField2,
                fragment.bssidField3, fragment.bssidField4, fragment.bssidField5};
        if (this.kind == 0) {
            byte[] bssid = OptionCheckListener.currentBssid(BssidDialogFragment.appContext);
            if (bssid == null) {
                DialogUtils.createErrorToast(BssidDialogFragment.appContext, BssidDialogFragment.appContext.getResources().getString(R.string.error)).show();
                return;
            }
            for (int i = 0; i < 6; i++) {
                fields[i].setText(String.format("%02X", bssid[i] & 0xFF));
            }
            return;
        }
        // Every field must hold two hex digits; otherwise the dialog stays open.
        byte[] bssid = new byte[6];
        for (int i = 0; i < 6; i++) {
            String text = fields[i].getText().toString();
            if (!text.matches("[0-9A-Fa-f]{2}")) {
                fields[i].requestFocus();
                DialogUtils.createErrorToast(BssidDialogFragment.appContext, BssidDialogFragment.appContext.getResources().getString(R.string.error)).show();
                return;
            }
            bssid[i] = (byte) Integer.parseInt(text, 16);
        }
        fragment.savedBssid = bssid;
        fragment.hasResult = true;
        fragment.dismiss();
    }
}
