package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

/**
 * Dialog box presenting a private note and its menu.
 */
public class NoteDialog extends BaseDialogFragment {

    /**
     * Map extras data to display on the screen.
     */
    public static Map extras;

    /**
     * Activity in which the Fragment is running.
     */
    public static BaseActivity context;

    /**
     * Private note label.
     */
    public TextView labelView;

    /**
     * Private note content.
     */
    public TextView noteView;

    /**
     * Countdown of the display, cancelled when the dialog is dismissed.
     */
    private ProgressCountdownTimer timer;

    /**
     * Creates the view of the dialog.
     *
     * @param inflater           the inflater
     * @param container          the container
     * @param savedInstanceState the saved instance state
     * @return View view
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {

        restoreState(savedInstanceState);
        DialogUtils.prepareDialog(this);

        Window limitWindow =
                getDialog().getWindow();
        if (limitWindow != null) {
            WindowUtils.configureWindow(0,
                    limitWindow);
        }

        View v =
                inflater.inflate(R.layout.dialog_get_note,
                        container);

        labelView = v.findViewById(R.id.TET_label);
        noteView = v.findViewById(R.id.TET_note);

        ImageButton button1 =
                v.findViewById(R.id.BT_share);
        ImageButton button2 =
                v.findViewById(R.id.BT_share_blockchain);

        FrameLayout frameLayout = v.findViewById(R.id.FL_0);

        // Share buttons are wired only for UserActivity. Any other activity hides the whole menu.
        if (context instanceof UserActivity) {
            button1.setOnClickListener(new NoteClickListener(this, 0));

            int customTagIndex =
                    ((UserActivity) context).tagType;

            // tagType must be a valid index into enabledTags.
            if (DialogUtils.enabledTags[customTagIndex]) {
                button2.setOnClickListener(
                        new NoteClickListener(this, 1));
            } else {
                // When the tag is disabled, both the blockchain button and its frame are hidden.
                frameLayout.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
            }

        } else {
            ((LinearLayout) v.findViewById(R.id.LL_menu))
                    .setVisibility(View.GONE);
        }

        // The static extras must be set before the view is created. Its values are read as
        // strings.
        labelView.setText((CharSequence) extras.get("label"));
        // The note view is hidden when "data" is missing or empty.
        if (extras.get("data") != null
                && ((String) extras.get("data")).length() > 0) {
            noteView.setText((CharSequence) extras.get("data"));
        } else {
            noteView.setVisibility(View.GONE);
        }

        // Without "time", the dialog is dismissed at once, though the view is still returned.
        if (extras.get("time") == null) {
            dismiss();

        } else {
            // "time" is a count of seconds as a decimal string. A non-numeric value throws
            // NumberFormatException.
            int time = Integer.parseInt((String) extras.get("time"));
            CircularProgressBar circularProgressBar = v.findViewById(R.id.countdown);

            circularProgressBar.setMax(time);

            // The timer length is time * 1000 ms in int arithmetic, so time must not exceed
            // 2147483. The timer ticks every 200 ms. For example, "30" gives 30000 ms with a bar
            // maximum of 30.
            timer = new ProgressCountdownTimer(this, time * 1000, 200L, circularProgressBar, 10);
            timer.start();
        }

        return v;
    }

    /**
     * On start.
     *
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * On stop.
     *
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * On dismiss.
     *
     * @param dialog the dialog
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialog);
    }

    /**
     * On cancel.
     *
     * @param dialog the dialog
     */
    @Override
    public final void onCancel(final DialogInterface dialog) {
    }
}
