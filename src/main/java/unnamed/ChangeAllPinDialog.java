/*
 * Full-screen dialog with three four-digit PIN entry rows (temporary, user, admin) plus day, hour,
 * minute and second pickers. onCreateDialog runs first and removes the title bar. onCreateView
 * then binds every view, gives the twelve PIN pickers the shared digit labels, seeds each with a
 * random digit, and attaches the radio-group and validate-button listeners. Both listeners are
 * built with this dialog, so they can read these public view fields. onStart then stretches the
 * window to fill the screen.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.FullKey.FullKeyActivity;
import com.shawnlin.numberpicker.NumberPicker;

import java.security.SecureRandom;
import java.util.Random;

public class ChangeAllPinDialog extends BaseDialogFragment {
    public ChangeAllPinDialog() {
    }

    public static FullKeyActivity activity;
    public Button validateButton;
    public RadioGroup pinRadioGroup;
    public RadioButton adminRadio, userRadio, tempRadio;
    public LinearLayout tempPinLayout, userPinLayout, adminPinLayout;
    public NumberPicker tempPin0, tempPin1, tempPin2, tempPin3, userPin0, userPin1, userPin2, userPin3,
            adminPin0, adminPin1, adminPin2, adminPin3, secondsPicker, minutesPicker, hoursPicker, daysPicker;
    /**
     * Created once per dialog instance and handed this dialog, so it can read the picker and
     * layout fields once onCreateView has assigned them.
     */
    public final RadioCheckListener checkedChangeListener = new RadioCheckListener(ChangeAllPinDialog.this);
    /**
     * The 5 is passed through unchanged to the listener. The listener also keeps this dialog, so
     * on validation it can read the current picker values.
     */
    public final ActionClickListener9 clickListener = new ActionClickListener9(5, ChangeAllPinDialog.this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores saved state before any view exists, so nothing here can overwrite a view
        // assigned further down.
        restoreState(savedInstanceState);
        DialogUtils.prepare(this);
        // getWindow() can be null here, so the window setup is skipped rather than risking a null
        // dereference.
        if (getDialog().getWindow() != null) WindowUtils.apply(0, getDialog().getWindow());
        View view = inflater.inflate(R.layout.dialog_parameter_change_all_pin, container);
        validateButton = view.findViewById(R.id.BT_Validate);
        pinRadioGroup = view.findViewById(R.id.RG_PIN);
        adminRadio = view.findViewById(R.id.RB_admin);
        userRadio = view.findViewById(R.id.RB_user);
        tempRadio = view.findViewById(R.id.RB_temp);
        tempPinLayout = view.findViewById(R.id.LL_PIN_temp);
        userPinLayout = view.findViewById(R.id.LL_PIN_user);
        adminPinLayout = view.findViewById(R.id.LL_PIN_admin);

        tempPin0 = view.findViewById(R.id.NP_PIN_0_temp);
        tempPin1 = view.findViewById(R.id.NP_PIN_1_temp);
        tempPin2 = view.findViewById(R.id.NP_PIN_2_temp);
        tempPin3 = view.findViewById(R.id.NP_PIN_3_temp);
        userPin0 = view.findViewById(R.id.NP_PIN_0_user);
        userPin1 = view.findViewById(R.id.NP_PIN_1_user);
        userPin2 = view.findViewById(R.id.NP_PIN_2_user);
        userPin3 = view.findViewById(R.id.NP_PIN_3_user);
        adminPin0 = view.findViewById(R.id.NP_PIN_0_admin);
        adminPin1 = view.findViewById(R.id.NP_PIN_1_admin);
        adminPin2 = view.findViewById(R.id.NP_PIN_2_admin);
        adminPin3 = view.findViewById(R.id.NP_PIN_3_admin);

        secondsPicker = view.findViewById(R.id.NP_Secondes);
        minutesPicker = view.findViewById(R.id.NP_Minutes);
        hoursPicker = view.findViewById(R.id.NP_Hours);
        daysPicker = view.findViewById(R.id.NP_Days);

        // One label array is shared by all twelve PIN pickers, so every digit column shows the
        // same labels.
        String[] DisplayedValues = PinValues.DIGITS;
        tempPin0.setDisplayedValues(DisplayedValues);
        tempPin1.setDisplayedValues(DisplayedValues);
        tempPin2.setDisplayedValues(DisplayedValues);
        tempPin3.setDisplayedValues(DisplayedValues);
        userPin0.setDisplayedValues(DisplayedValues);
        userPin1.setDisplayedValues(DisplayedValues);
        userPin2.setDisplayedValues(DisplayedValues);
        userPin3.setDisplayedValues(DisplayedValues);
        adminPin0.setDisplayedValues(DisplayedValues);
        adminPin1.setDisplayedValues(DisplayedValues);
        adminPin2.setDisplayedValues(DisplayedValues);
        adminPin3.setDisplayedValues(DisplayedValues);
        // Pre-fill every PIN picker with a random digit
        int[] randoms = new int[12];
        // nextInt(10) yields 0 to 9. Slots 0 to 3 seed the temporary PIN, 4 to 7 the user PIN and
        // 8 to 11 the admin PIN, so the three PINs are drawn independently.
        Random random = new SecureRandom();
        for (int i = 0; i < randoms.length; i++) {
            randoms[i] = random.nextInt(10) + 0;
        }
        tempPin0.setValue(randoms[0]);
        tempPin1.setValue(randoms[1]);
        tempPin2.setValue(randoms[2]);
        tempPin3.setValue(randoms[3]);
        userPin0.setValue(randoms[4]);
        userPin1.setValue(randoms[5]);
        userPin2.setValue(randoms[6]);
        userPin3.setValue(randoms[7]);
        adminPin0.setValue(randoms[8]);
        adminPin1.setValue(randoms[9]);
        adminPin2.setValue(randoms[10]);
        adminPin3.setValue(randoms[11]);
        // Listeners are attached only after every field is assigned, so a callback can never see
        // an unbound picker.
        pinRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        validateButton.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Runs after super.onStart(), once the dialog's window exists. The flag is OR-ed
                // in so that flags already set on the window are kept.
                params.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow()
                        .setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                                android.view.WindowManager.LayoutParams.MATCH_PARENT);
                // The same window helper as in onCreateView is applied again, after the fullscreen
                // flag and the MATCH_PARENT size have been set.
                WindowUtils.apply(0, dialog.getWindow());
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before any content is set,
        // which is why it sits here ahead of onCreateView.
        if (dialog.getWindow() != null) dialog.getWindow().requestFeature(1);
        return dialog;
    }
}
