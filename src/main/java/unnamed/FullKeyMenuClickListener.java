/*
 * One listener per settings row: onClick either opens one of three dialog fragments, handing each
 * the activity through a static field first, or shows a number picker. A validated pick is staged
 * on the activity as command byte, value byte and action 44, after which the activity's FullKey
 * progress dialog is shown and the picker closed.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.FullKey.FullKeyActivity;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Rows of the FullKey settings screen. 0: sleep time (TimerFragment), 1: PINs (ChangeAllPinDialog),
 * 2: lock mode (PowerSettingsFragment). 3: colour and 4: user deletion pick a number (colour 0 to
 * 15, user slot 0 to 3), store it as a one-byte setting command (code 44) and wait for the
 * FullKey. The dialogs of rows 0 to 2 store their own command.
 */
public final class FullKeyMenuClickListener implements View.OnClickListener {
    public final FullKeyActivity activity;
    public final int row;

    public FullKeyMenuClickListener(FullKeyActivity activity, int row) {
        this.activity = activity;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        FullKeyActivity activity = this.activity;
        switch (this.row) {
            case 0:
                // The fragment gets the activity through a static field set just before show; each
                // opening overwrites it.
                TimerFragment.activity = activity;
                new TimerFragment().show(activity.getSupportFragmentManager(), "SleepSettingsDialog");
                return;
            case 1:
                ChangeAllPinDialog.activity = activity;
                new ChangeAllPinDialog().show(activity.getSupportFragmentManager(), "ChangeAllPinDialog");
                return;
            case 2:
                PowerSettingsFragment.activity = activity;
                new PowerSettingsFragment().show(activity.getSupportFragmentManager(), "PowerSettingsDialog");
                return;
            case 3:
                pickValue(FullKeyParamsTask.COLOR, 15);
                return;
            // Every row other than 0 to 3 opens the user deletion picker.
            default:
                pickValue(FullKeyParamsTask.DELETE_USER, 3);
                return;
        }
    }

    private void pickValue(byte command, int max) {
        FullKeyActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_message_tab);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.NP_number);
        picker.setMinValue(0);
        // The range is inclusive: max 15 gives 16 colours, max 3 gives four user slots.
        picker.setMaxValue(max);
        Button validate = (Button) dialog.findViewById(R.id.BT_Validate);
        validate.setOnClickListener(v -> {
            // All three fields are set before the progress dialog appears; the picked value fits a
            // byte because max is at most 15.
            activity.firstByte = command;
            activity.secondByte = (byte) picker.getValue();
            activity.action = 44;
            activity.showFullKeyProgressDialog();
            dialog.dismiss();
        });
        dialog.show();
    }
}
