/*
 * Shows a label in a dialog with a show button and, when the host is a UserActivity, share
 * actions, and closes itself when a countdown runs out. Its content comes from the static activity
 * and dialogArgs fields, which must be set before the dialog creates its view. onCreateView builds
 * the UI and starts a ProgressCountdownTimer tied to a circular bar, and onDismiss cancels that
 * timer.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

public class Bip39DialogFragment extends BaseDialogFragment {

    /**
     * Static host and arguments shared by every instance; dialogArgs supplies "label" and "time"
     * as strings.
     */
    public static BaseActivity activity;
    public static Map dialogArgs;

    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer timer;

    public TextView labelText;
    public Button showButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restoreState(savedInstanceState);

        if (getDialog().getWindow() != null)
            WindowUtils.applyWindowFlags(0, getDialog().getWindow());

        View v = inflater.inflate(R.layout.dialog_get_crypto_bip39, container);

        labelText = v.findViewById(R.id.TET_label);
        showButton = v.findViewById(R.id.BT_show);
        ImageButton shareButton = v.findViewById(R.id.BT_share);
        ImageButton shareBlockchainButton = v.findViewById(R.id.BT_share_blockchain);
        FrameLayout layout = v.findViewById(R.id.FL_0);

        labelText.setText((CharSequence) dialogArgs.get("label"));

        // All three buttons use the same listener class, and the indexes 0, 1 and 2 tell the show,
        // share and blockchain share actions apart.
        showButton.setOnClickListener(new ActionClickListener6(Bip39DialogFragment.this, 0));

        // Only a UserActivity host gets the share menu; any other host has the whole menu row
        // hidden.
        if (!(Bip39DialogFragment.activity instanceof UserActivity)) {
            ((LinearLayout) v.findViewById(R.id.LL_menu)).setVisibility(View.GONE);
        } else {
            shareButton.setOnClickListener(new ActionClickListener6(Bip39DialogFragment.this, 1));
            int type = ((UserActivity) activity).tagType;
            // optionFlags is indexed by the tag type; false hides both the blockchain share button
            // and its frame.
            if (DialogUtils.optionFlags[type]) {
                shareBlockchainButton.setOnClickListener(new ActionClickListener6(Bip39DialogFragment.this, 2));
            } else {
                layout.setVisibility(View.GONE);
                shareBlockchainButton.setVisibility(View.GONE);
            }
        }

        // Without a "time" entry the dialog dismisses itself at once, although the inflated view
        // is still returned.
        if (dialogArgs.get("time") == null) {
            dismiss();
        } else {
            // The value is used as seconds: "30" sets the bar's maximum to 30 and gives the timer
            // 30000 with a 200 tick step.
            final int time = Integer.parseInt((String) dialogArgs.get("time"));
            final CircularProgressBar bar = v.findViewById(R.id.countdown);
            bar.setMax(time);

            timer = new ProgressCountdownTimer(Bip39DialogFragment.this, time * 1000, 200L, bar, 3);
            timer.start();
        }


        return v;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Stops the countdown so it cannot tick after dismissal; setting it to null makes a
        // repeated dismiss skip this step.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
