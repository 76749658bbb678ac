package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.sage42.android.view.ui.CircularProgressBar;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Shows a phone number label read from the token: its label, the full number and the note stored
 * with it. Like the other label dialogs it closes when the "time" countdown (seconds) ends, at
 * once when there is none, and stays while it is 0.
 */
public class PhoneVerificationDialogFragment extends BaseDialogFragment {

    /** Values of the label (label, number, data, time); set before the dialog is shown. */
    public static Map extras;

    /** Activity that opened this dialog. */
    public static BaseActivity host;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_get_note, container);
        TextView labelView = v.findViewById(R.id.TET_label);
        TextView numberView = v.findViewById(R.id.TET_note);
        ((LinearLayout) v.findViewById(R.id.LL_menu)).setVisibility(View.GONE);

        labelView.setText((CharSequence) extras.get("label"));
        String text = (String) extras.get("number");
        String note = (String) extras.get("data");
        if (note != null && note.length() > 0) {
            text = text + "\n" + note;
        }
        numberView.setText(text);

        if (extras.get("time") == null) {
            dismiss();
        } else if (Integer.parseInt((String) extras.get("time")) > 0) {
            // A display time of 0 means the number stays shown until it is closed.
            int time = Integer.parseInt((String) extras.get("time"));
            final CircularProgressBar progressBar = v.findViewById(R.id.countdown);
            progressBar.setMax(time);
            new CountDownTimer(time * 1000L, 200L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Dialog current = getDialog();
                    if (current != null && current.isShowing()) {
                        progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                    }
                }

                @Override
                public void onFinish() {
                    progressBar.setProgress(0.0d);
                    if (getDialog() != null) {
                        dismissAllowingStateLoss();
                    }
                }
            }.start();
        }
        return v;
    }
}
