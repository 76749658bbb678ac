package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Picks the number of wrong tries the token allows: PIN tries, or admin tries when alternateMode
 * is set. OK (DigitClickListener 19) hands the value to the settings screen, which writes it at
 * the next tap; cancel (ActionClickListener9 19) closes.
 */
public class CancelFragment extends BaseDialogFragment {

    /**
     * Lowest and highest try count offered: the token keeps the count in one byte, and 0 reads as
     * the factory count of 3 (NfcKeyStore.readPinCodeTry, readAdminMaxTry).
     */
    public static final int MIN_TRIES = 1;
    public static final int MAX_TRIES = 255;
    public static final int FACTORY_TRIES = 3;

    /** The settings screen the value goes to; set before the dialog is shown. */
    public static PreferencesFragment targetFragment;
    /** false: PIN tries, true: admin tries. */
    public static boolean alternateMode;

    public NumberPicker tryPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(alternateMode ? R.string.pref_title_admin_try : R.string.pref_title_pin_try);
        root.addView(title);

        this.tryPicker = new NumberPicker(context);
        this.tryPicker.setMinValue(MIN_TRIES);
        this.tryPicker.setMaxValue(MAX_TRIES);
        // The count written last from this screen, else the factory count.
        this.tryPicker.setValue(FACTORY_TRIES);
        if (targetFragment != null) {
            int current = alternateMode ? targetFragment.adminTries : targetFragment.pinTries;
            if (current >= MIN_TRIES && current <= MAX_TRIES) {
                this.tryPicker.setValue(current);
            }
        }
        root.addView(this.tryPicker);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new ActionClickListener9(19, this));
        buttons.addView(cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new DigitClickListener(19, this));
        buttons.addView(ok);
        root.addView(buttons);
        return root;
    }
}
