package unnamed;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.Global.GlobalParameterActivity;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Implementation of the click listener on the
 * {@link NumberPicker} dialogs in {@link GlobalParameterActivity}
 */
public final class NumberPickerClickListener implements View.OnClickListener
{
    /**
     * Integer that defines the currently selected mode for this implementation
     * (0 for Evi-Keyboard, any other value for Input-Stick).
     */
    public final int mode;

    /**
     * The {@link GlobalParameterActivity} from which start this panel.
     */
    public final GlobalParameterActivity activity;

    /**
     * The {@link NumberPicker} used on the panel.
     */
    public final NumberPicker picker;

    /**
     * The {@link Dialog} containing the whole panel.
     */
    public final Dialog dialog;

    /**
     * Constructor of the {@link NumberPickerClickListener} instance.
     *
     * @param activity {@see this.activity}.
     * @param picker   {@see this.picker}.
     * @param dialog   {@see this.dialog}.
     * @param mode     {@see this.mode}.
     */
    public NumberPickerClickListener(final GlobalParameterActivity activity, final NumberPicker picker, final Dialog dialog, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // 0 writes the Evi-Keyboard setting. Every other mode falls to default and writes the
        // Input-Stick setting.
        switch(this.mode) {

            //Validation for EviKeyboard
            case 0:
                int value = this.picker.getValue();
                // The label and the stored preference always get the same picked value.
                this.activity.evikeyboardTabText.setText(this.activity.getResources().getString(R.string.tab_number, value));
                // apply() writes in the background, so the dialog closes without waiting for the
                // disk write.
                PreferenceManager.getDefaultSharedPreferences(this.activity.selfReference).edit().putInt("evikeyboard_tab_time",this.picker.getValue()).apply();
                this.dialog.dismiss();
                break;

            //Validation for InputStick
            default:
                // Reuses the variable declared in case 0, because all cases share one switch
                // scope.
                value = this.picker.getValue();
                this.activity.inputStickTabText.setText(this.activity.getResources().getString(R.string.tab_number, value));
                PreferenceManager.getDefaultSharedPreferences(this.activity.selfReference).edit().putInt("inputstick_tab_time",this.picker.getValue()).apply();
                this.dialog.dismiss();
                break;
        }
    }
}
