/*
 * A dialog that shows a key record read from the static params map: a label, an optional first
 * key, a second key, and a circular countdown whose length in seconds comes from the time entry.
 * Share buttons appear only when the host is a UserActivity, and the blockchain share is further
 * gated by a flag for that activity's tag type. The countdown timer is kept in a field so that
 * onDismiss can cancel it. params must be filled before the view is created.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

public class KeyRecordDialog extends BaseDialogFragment {

    /**
     * Static and shared by every instance; onCreateView reads the keys label, first_key,
     * second_key and time from it.
     */
    public static Map params;
    public Context appContext;
    /**
     * A null host, or one that is not a UserActivity, hides the whole share menu.
     */
    public BaseActivity hostActivity;
    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer timer;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View ret = inflater.inflate(R.layout.dialog_get_segmented_key, container);

        if (getDialog().getWindow() != null)
            WindowUtils.applyFlags(0, getDialog().getWindow());

        DialogUtils.initDialog(KeyRecordDialog.this);

        this.appContext = this.requireContext().getApplicationContext();

        final TextView tv_remote_label = ret.findViewById(R.id.TV_LabelRecord);
        final TextView tv_remote_first_key = ret.findViewById(R.id.TV_FirstKeyRecord);
        final TextView tv_remote_second_key = ret.findViewById(R.id.TV_SecondKeyRecord);

        try {
            tv_remote_label.setText((CharSequence) KeyRecordDialog.params.get("label"));

            // An absent or empty first_key hides both the key and its caption. Any exception in
            // this block, such as a value that is not a String, shows a parsing error dialog, and
            // view setup then carries on.
            if (KeyRecordDialog.params.get("first_key") != null
                && !((String) KeyRecordDialog.params.get("first_key")).equals("")) {
                ret.findViewById(R.id.textView16).setVisibility(View.VISIBLE);
                tv_remote_first_key.setVisibility(View.VISIBLE);
                tv_remote_first_key.setText((CharSequence) KeyRecordDialog.params.get("first_key"));
            } else {
                ret.findViewById(R.id.textView16).setVisibility(View.GONE);
                tv_remote_first_key.setVisibility(View.GONE);
            }
        } catch (final Exception e) {

            // ERROR
            DialogUtils.createErrorDialog(
                this.appContext, this.getResources().getString(R.string.remote_error_parsing)).show();
        }
        // The second key is shown whatever happened to the label and the first key.
        tv_remote_second_key.setText((CharSequence) KeyRecordDialog.params.get("second_key"));

        final ImageButton imageShareSimple = ret.findViewById(R.id.BT_share);
        final ImageButton imageShareBlockchain = ret.findViewById(R.id.BT_share_blockchain);
        final FrameLayout fl_0 = ret.findViewById(R.id.FL_0);

        if (this.hostActivity instanceof UserActivity) {
            // ENABLE SHARE MESSAGE BUTTON
            imageShareSimple.setOnClickListener(new ActionClickListener3(this, 0));

            final int tagType = ((UserActivity) this.hostActivity).tagType;
            // ENABLED_FLAGS is indexed by the activity's tagType; a false entry hides the
            // blockchain button and its frame.
            if (DialogUtils.ENABLED_FLAGS[tagType])
                imageShareBlockchain.setOnClickListener(new ActionClickListener3(this, 1));
            else {
                fl_0.setVisibility(View.GONE);
                imageShareBlockchain.setVisibility(View.GONE);
            }
        } else {
            final LinearLayout ll_menu = ret.findViewById(R.id.LL_menu);
            ll_menu.setVisibility(View.GONE);
        }

        /*
		 * TIMER FOR COUNTDOWN
		 */
        if (KeyRecordDialog.params.get("time") == null) {
            // Without a time entry the dialog dismisses itself at once, and the inflated view is
            // still returned.
            this.dismiss();
        } else {
            // time must parse as an integer: for example, "30" gives a progress maximum of 30 and
            // a 30000 ms countdown that ticks every 100 ms.
            final int KEY_RECORD_COUNTDOWN_DURATION_IN_SEC = Integer.parseInt((String) KeyRecordDialog.params.get("time"));
            final CircularProgressBar countdown = ret.findViewById(R.id.countdown);
            countdown.setMax(KEY_RECORD_COUNTDOWN_DURATION_IN_SEC);
            timer = new ProgressCountdownTimer(this, KEY_RECORD_COUNTDOWN_DURATION_IN_SEC * 1000, 100L,
                countdown, 9);
            timer.start();
        }
        return ret;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.initDialog(KeyRecordDialog.this);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // Cancelling stops the countdown from ticking after dismissal, and clearing the field
        // makes a second dismiss skip this step.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialog);
    }
}
