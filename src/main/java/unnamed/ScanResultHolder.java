package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

/**
 * Shows a token pairing read from a label (EVPAIR): its label, token id and note, the pairing QR
 * code, and the button that registers the paired token on this phone. Closes itself when the
 * display time runs out.
 */
public class ScanResultHolder extends BaseDialogFragment {

    /** The pairing read: "label", "id" (hex token UID), "key" (Base64url), "data". */
    public static Map resultMap;
    /** The local store of the known tokens. */
    public static CredentialStore cardStore;
    public BaseActivity hostActivity;
    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer timer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.applyStyle(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_evitoken_pairing, container);
        if (getDialog() != null && getDialog().getWindow() != null) {
            DialogUtils.setWindowBackground(0, getDialog().getWindow());
        }
        TextView labelView = view.findViewById(R.id.TV_LabelRecord);
        TextView idView = view.findViewById(R.id.TV_UUID);
        TextView infoView = view.findViewById(R.id.TV_text);
        LinearLayout registerLayout = view.findViewById(R.id.LL_validate);
        ImageView qrView = view.findViewById(R.id.IV_qr);
        try {
            labelView.setText((CharSequence) resultMap.get("label"));
            idView.setText((CharSequence) resultMap.get("id"));
            infoView.setText((CharSequence) resultMap.get("data"));
            byte[] key = Base64.decode((String) resultMap.get("key"), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            // The QR code carries the registration input of the paired token: type 8 and its key.
            String pairing = Base64.encodeToString(DialogUtils.concat(DialogUtils.intToBytes(8), key),
                    Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            qrView.setImageBitmap(NetUtils.encodeBitmap(pairing, 512, 512,
                    requireContext().getColor(R.color.fmt_background_light), BarcodeFormat.QR_CODE));
            view.findViewById(R.id.BT_show).setOnClickListener(new ActionClickListener5(4, registerLayout, qrView));
            view.findViewById(R.id.BT_Validate).setOnClickListener(new ActionClickListener5(5, this, key));
        } catch (Exception e) {
            DialogUtils.createErrorDialog(requireContext(), getString(R.string.error)).show();
            dismiss();
            return view;
        }
        int seconds = ThemeUtils.getTimerSeconds(requireContext());
        if (seconds > 0) {
            CircularProgressBar countdownBar = view.findViewById(R.id.countdown);
            countdownBar.setMax(seconds);
            timer = new ProgressCountdownTimer(this, seconds * 1000L, 200L, countdownBar, 14);
            timer.start();
        }
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialogInterface);
    }
}
