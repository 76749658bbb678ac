/*
 * Shows a stored key record in a dialog that closes itself on a countdown. onCreateView fills the
 * label, PIN, full key, UUID and admin views from the static dialogData map and shows the share
 * buttons only for a UserActivity host: blockchain share also needs an enabled tag type, and the
 * parameter button an admin record. It then starts a ProgressCountdownTimer from the "time" entry,
 * and onDismiss cancels it. dialogData must be filled before the view is created.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

public class FullKeyDialogFragment extends BaseDialogFragment {
    /**
     * Shared by all instances; "account_type" and "time" must hold Strings because they are cast
     * to String. A null map is caught once inside the try, then throws again at the "time" lookup,
     * which is outside it.
     */
    public static Map dialogData;
    /**
     * A null value fails the UserActivity checks, so the menu stays hidden, but the error paths
     * call it directly.
     */
    public BaseActivity hostActivity;
    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer timer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.attachToHost(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_get_fullkey, container);
        if(this.getDialog().getWindow() != null) {
            WindowUtils.applyWindowFlags(0, this.getDialog().getWindow());
        }

        DialogUtils.attachToHost(this);
        this.getActivity().getApplicationContext();
        TextView labelView = rootView.findViewById(R.id.TV_LabelRecord);
        TextView pinView = rootView.findViewById(R.id.TV_PIN);
        TextView fullKeyView = rootView.findViewById(R.id.TV_fullkey);
        CheckBox adminCheckBox = rootView.findViewById(R.id.CB_isAdmin);
        TextView uuidView = rootView.findViewById(R.id.TV_UUID);
        ImageButton shareButton = rootView.findViewById(R.id.BT_share);
        ImageButton shareBlockchainButton = rootView.findViewById(R.id.BT_share_blockchain);
        FrameLayout shareBlockchainFrame = rootView.findViewById(R.id.FL_0);
        if((this.hostActivity instanceof UserActivity)) {
            shareButton.setOnClickListener(new MenuClickListener(this, 0));
            int tagType = ((UserActivity)this.hostActivity).tagType;
            if(DialogUtils.enabledTypes[tagType]) {
                shareBlockchainButton.setOnClickListener(new MenuClickListener(this, 1));
            }
            else {
                // 8 is View.GONE, so the frame and button take no space; 0 used below is
                // View.VISIBLE.
                shareBlockchainFrame.setVisibility(8);
                shareBlockchainButton.setVisibility(8);
            }
        }
        else {
            rootView.findViewById(R.id.LL_menu).setVisibility(8);
        }

        try {
            // A missing password shows the error, dismisses and returns null, so no view is shown
            // and the countdown never starts.
            if(FullKeyDialogFragment.dialogData.get("password") == null) {
                DialogUtils.createErrorDialog(this.hostActivity, this.hostActivity.getResources().getString(R.string.error)).show();
                this.dismiss();
                return null;
            }

            labelView.setText(((CharSequence)FullKeyDialogFragment.dialogData.get("label")));
            pinView.setText(((CharSequence)FullKeyDialogFragment.dialogData.get("password")));
            fullKeyView.setText(((CharSequence)FullKeyDialogFragment.dialogData.get("number")));
            uuidView.setText(((CharSequence)FullKeyDialogFragment.dialogData.get("id")));
            // parseBoolean gives false for null or anything but "true" in any letter case, which
            // keeps the parameter button hidden.
            adminCheckBox.setChecked(Boolean.parseBoolean(((String)FullKeyDialogFragment.dialogData.get("account_type"))));
            ImageButton parameterButton = rootView.findViewById(R.id.BT_Parameter);
            if(adminCheckBox.isChecked() && this.hostActivity instanceof UserActivity) {
                parameterButton.setVisibility(0);
                parameterButton.setOnClickListener(new MenuClickListener(this, 2));
            }
            else {
                parameterButton.setVisibility(8);
            }
        }
        catch(Exception e) {
            DialogUtils.createErrorDialog(this.hostActivity, this.hostActivity.getResources().getString(R.string.error)).show();
        }

        if(FullKeyDialogFragment.dialogData.get("time") == null) {
            this.dismiss();
        }
        else {
            // Example: "30" sets the bar maximum to 30 and runs a 30000 ms countdown ticking every
            // 200 ms; a non-numeric value throws NumberFormatException out of this method.
            int seconds = Integer.parseInt(((String)FullKeyDialogFragment.dialogData.get("time")));
            CircularProgressBar countdownBar = rootView.findViewById(R.id.countdown);
            countdownBar.setMax(seconds);
            timer = new ProgressCountdownTimer(this, seconds * 1000, 200L, countdownBar, 7);
            timer.start();
        }

        return rootView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Clearing the field makes a second dismiss skip cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
