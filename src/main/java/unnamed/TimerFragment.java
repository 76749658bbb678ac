package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.FullKey.FullKeyActivity;
import com.shawnlin.numberpicker.NumberPicker;

/** Fragment to set the timer for the sleep mode. */
public class TimerFragment extends BaseDialogFragment {

    /** NumberPicker for the hours. */
    public NumberPicker hoursPicker;
    /** NumberPicker for the minutes. */
    public NumberPicker minutesPicker;
    /** NumberPicker for the seconds. */
    public NumberPicker secondsPicker;
    /** Layout holding the time pickers. */
    public LinearLayout container;
    /** Checkbox to enable or disable the time mode. */
    public CheckBox standbyCheck;
    /** Button to validate the sleep mode configuration */
    public Button validateButton;

    /** Listener for the Checkbox. */
    public final SwitchListener2 checkedListener = new SwitchListener2(0, this);
    /** Listener for the button Validate. */
    public final DigitClickListener clickListener = new DigitClickListener(5, this);


    /** Activity that instantiated this dialog. */
    public static FullKeyActivity activity;

    /**
     * This function is called to create the view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved state as given here.
     * @return The view for the fragment's UI.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs onCreate before initDialog and before the dialog window is touched.
        onCreate(savedInstanceState);

        DialogUtils.initDialog(this);

        if ( getDialog().getWindow() != null ) { WindowUtils.applyWindowFlags( 0, getDialog().getWindow() ); }

        View v = inflater.inflate(
                R.layout.dialog_parameter_change_sleep,
                container
        );

        // The this prefix is needed because the container parameter shadows this field.
        this.container = v.findViewById(R.id.LL_Time);

        // Instantiate the different NumberPicker objects.
        this.secondsPicker = v.findViewById(R.id.NP_Secondes);
        this.minutesPicker = v.findViewById(R.id.NP_Minutes);
        this.hoursPicker = v.findViewById(R.id.NP_Hours);
        standbyCheck = v.findViewById(R.id.CB_isStanby);
        validateButton = v.findViewById(R.id.BT_Validate);

        // The box is reset on each view creation before the listener is attached, so the listener
        // never sees this initial change. Both listeners are final fields, so the same instances
        // are reused when the view is recreated.
        this.standbyCheck.setChecked(false);
        // Set the listener for the Checkbox.
        standbyCheck.setOnCheckedChangeListener(checkedListener);
        // Set the listener for the button Validate.
        validateButton.setOnClickListener(clickListener);

        return v;
    }



    /**
     * This function is called when the fragment start, it is used to set up the dialog.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // The window settings are applied in onStart, when the dialog window exists.
        final Dialog dialog = getDialog();
        if ( dialog != null && dialog.getWindow() != null ) {
            final Window g = dialog.getWindow();

            // The edits take effect only when setAttributes writes the params back. Other existing
            // flags are kept because the flag is added with OR.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

            // Sets the dialog full screen
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(params);

            g.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );

            // The window flags are applied again after the full-screen layout is set.
            WindowUtils.applyWindowFlags( 0, dialog.getWindow() );

        }

    }

    /**
     * This function is called when the dialog is created.
     *
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved state as given here.
     *
     * @return The dialog.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must run before content is set on the window, or Android throws;
        // onCreateDialog runs before the view is attached.
        if( dialog.getWindow() != null ) dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );

        return dialog;
    }

}
