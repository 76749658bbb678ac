package unnamed;

import android.widget.CompoundButton;

import com.lorrobex.app.Global.GlobalParameterActivity;

/**
 * Paired listeners registered on the send-direct and copy-direct
 * toggles. Turning one on automatically switches the other off
 * (writing the new state through to storage), keeping the two
 * options mutually exclusive.
 */
public final class DirectModeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final GlobalParameterActivity activity;

    /**
     * @param index 0 = send-direct toggle, anything else = copy-direct toggle.
     */
    public DirectModeToggleListener(GlobalParameterActivity activity, int index) {

        this.index = index;
        this.activity = activity;

    }

    @Override
    public final void onCheckedChanged(CompoundButton toggleButton, boolean isChecked) {

        switch (this.index) {

            case 0: {

                // The toggle's own state is saved first and on every change, including switching
                // off; the other toggle is changed only when this one turns on while that one is
                // already on.
                WindowUtils.saveBoolean(this.activity.selfReference, "gen_send_direct", isChecked);

                // When both toggles are on at the same time, turn the
                // copy-direct toggle off -- without triggering its
                // listener -- and persist that decision.
                if ((this.activity.copyDirectSwitch.isChecked()) && (isChecked)) {

                    // Detaching the listener stops setChecked(false) from running the copy-direct
                    // branch. The flag is written here instead, and the activity's listener is put
                    // back afterwards.
                    this.activity.copyDirectSwitch.setOnCheckedChangeListener(null);
                    this.activity.copyDirectSwitch.setChecked(false);

                    WindowUtils.saveBoolean(this.activity.selfReference, "gen_copy_direct", false);
                    this.activity.copyDirectSwitch.setOnCheckedChangeListener(this.activity.copyDirectListener);

                }

                break;
            }

            default: {

                WindowUtils.saveBoolean(this.activity.selfReference, "gen_copy_direct", isChecked);

                // Reciprocal case: the send-direct toggle gets
                // switched off and persisted instead.
                if ((this.activity.sendDirectSwitch.isChecked()) && (isChecked)) {

                    // Same order as the send-direct branch, with the roles swapped: detach,
                    // uncheck, persist false, reattach the activity's listener.
                    this.activity.sendDirectSwitch.setOnCheckedChangeListener(null);
                    this.activity.sendDirectSwitch.setChecked(false);

                    WindowUtils.saveBoolean(this.activity.selfReference, "gen_send_direct", false);
                    this.activity.sendDirectSwitch.setOnCheckedChangeListener(this.activity.sendDirectListener);

                }

                break;
            }

        }

    }

}
