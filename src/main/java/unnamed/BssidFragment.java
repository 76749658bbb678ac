package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.BSSID.BSSIDActivity;

/**
 * One tab page of BSSIDActivity: the six hex fields of the Wi-Fi zone "index", filled with the
 * zone read from the token ("bssid", none when the zone is empty) or with the access point the
 * phone is connected to. Validate keeps the typed BSSID for this zone and waits for the token to
 * write it. The activity and its context are shared by every page and set by LocationLoadTask
 * before the pages are added.
 */
public class BssidFragment extends BaseFragment {
    public static BSSIDActivity activity;
    public static Context context;
    public final EditText[] fields = new EditText[6];

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_blockchain_bssid, container, false);
        int[] ids = {R.id.ET_BSSID_0, R.id.ET_BSSID_1, R.id.ET_BSSID_2, R.id.ET_BSSID_3, R.id.ET_BSSID_4, R.id.ET_BSSID_5};
        byte[] bssid = requireArguments().getByteArray("bssid");
        InputFilter[] filters = {new InputFilter.AllCaps(), new InputFilter.LengthFilter(2)};
        for (int i = 0; i < 6; i++) {
            fields[i] = view.findViewById(ids[i]);
            fields[i].setFilters(filters);
        }
        show(bssid);
        view.findViewById(R.id.linear_layout_choice_input_current_bssid).setVisibility(View.GONE);
        view.findViewById(R.id.current_bssid).setVisibility(View.GONE);
        view.findViewById(R.id.BTN_getCurrentBSSID).setOnClickListener(v -> {
            byte[] current = OptionCheckListener.currentBssid(context);
            if (current == null) {
                DialogUtils.createErrorToast(context, context.getResources().getString(R.string.error)).show();
            }
            show(current);
        });
        view.findViewById(R.id.BTN_ValidateBSSID).setOnClickListener(v -> validate());
        return view;
    }

    /** Shows the six first bytes of bssid in the fields; null leaves them as they are. */
    public final void show(byte[] bssid) {
        for (int i = 0; bssid != null && i < 6; i++) {
            fields[i].setText(String.format("%02X", bssid[i] & 0xFF));
        }
    }

    /** Every field must hold two hex digits; then the next tap of the token writes the zone. */
    public final void validate() {
        byte[] bssid = new byte[6];
        for (int i = 0; i < 6; i++) {
            String text = fields[i].getText().toString();
            if (!text.matches("[0-9A-Fa-f]{2}")) {
                fields[i].requestFocus();
                DialogUtils.createErrorToast(context, context.getResources().getString(R.string.error)).show();
                return;
            }
            bssid[i] = (byte) Integer.parseInt(text, 16);
        }
        activity.blockIndex = requireArguments().getInt("index");
        activity.data = bssid;
        activity.mode = BssidMode.WRITE;
        activity.showWaitingDialog();
    }
}
