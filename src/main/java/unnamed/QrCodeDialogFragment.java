package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

/**
 * Shows an EviLock pairing label (ELPAIR): its label, its key and the key as a QR code, with the
 * share menu and the display countdown.
 */
public class QrCodeDialogFragment extends BaseDialogFragment {

    /** The label map read from the token: "label", "key" and "time". */
    public static Map extras;

    public BaseActivity host;

    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer timer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            WindowUtils.applyWindowFlags(0, dialog.getWindow());
        }
        View v = inflater.inflate(R.layout.dialog_get_crypto_iota, container);

        TextView labelText = v.findViewById(R.id.TET_label);
        LinearLayout keyLayout = v.findViewById(R.id.LL_crypto);
        TextView keyText = v.findViewById(R.id.TV_iota);
        ImageView qrImage = v.findViewById(R.id.IV_qr);
        ImageButton btShare = v.findViewById(R.id.BT_share);
        ImageButton btShareBlockchain = v.findViewById(R.id.BT_share_blockchain);
        LinearLayout menuLayout = v.findViewById(R.id.LL_menu);
        FrameLayout frameLayout = v.findViewById(R.id.FL_0);

        keyLayout.setVisibility(View.VISIBLE);
        labelText.setText((CharSequence) extras.get("label"));
        String key = (String) extras.get("key");
        keyText.setText(key);
        if (key != null) {
            qrImage.setImageBitmap(NetUtils.encodeBitmap(key, 512, 512,
                    getResources().getColor(R.color.fmt_background_light), BarcodeFormat.QR_CODE));
        }

        // Sharing is offered only from the label list, and the protected share only where the
        // token type allows it.
        if (this.host instanceof UserActivity) {
            btShare.setOnClickListener(new ActionClickListener2(this, 0));
            if (DialogUtils.enabledFlags[((UserActivity) this.host).tagType]) {
                btShareBlockchain.setOnClickListener(new ActionClickListener2(this, 1));
            } else {
                frameLayout.setVisibility(View.GONE);
                btShareBlockchain.setVisibility(View.GONE);
            }
        } else {
            menuLayout.setVisibility(View.GONE);
        }

        // Without "time" the dialog closes at once; otherwise it closes when the countdown ends.
        if (extras.get("time") == null) {
            dismiss();
        } else {
            int time = Integer.parseInt((String) extras.get("time"));
            CircularProgressBar countdown = v.findViewById(R.id.countdown);
            countdown.setMax(time);
            timer = new ProgressCountdownTimer(this, time * 1000, 200L, countdown, 6);
            timer.start();
        }
        return v;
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
