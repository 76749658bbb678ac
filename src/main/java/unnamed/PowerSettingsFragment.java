/*
 * Builds the mode picker dialog in code, without a layout file: a vertical column holding a radio
 * group of four buttons labelled 0 to 3, then a row with Cancel and Validate. Cancel only
 * dismisses the dialog. The four buttons are kept in public fields, which the Validate listener
 * can reach through the fragment it is given.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.FullKey.FullKeyActivity;

/**
 * Picks one of the FullKey's four modes (0 to 3). Validate (ActionClickListener9 6) stores the
 * choice on the FullKey screen and waits for the FullKey to be tapped.
 */
public class PowerSettingsFragment extends BaseDialogFragment {

    /** The FullKey screen the choice goes to; set before the dialog is shown. */
    public static FullKeyActivity activity;

    /**
     * Set in onCreateView and null until the view is created; each button's text is its mode
     * number.
     */
    public RadioButton option0, option1, option2, option3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so on a screen density of 2.0 the padding is 32 px on every
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        // Putting all four buttons in one RadioGroup makes checking one of them uncheck the
        // others.
        RadioGroup group = new RadioGroup(context);
        this.option0 = option(context, group, 0);
        this.option1 = option(context, group, 1);
        this.option2 = option(context, group, 2);
        this.option3 = option(context, group, 3);
        root.addView(group);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        Button validate = new Button(context);
        validate.setText(R.string.Valid);
        // The listener is handed this fragment, so it can reach the option fields when Validate is
        // pressed.
        validate.setOnClickListener(new ActionClickListener9(6, this));
        buttons.addView(validate);
        root.addView(buttons);
        return root;
    }

    public final RadioButton option(Context context, RadioGroup group, int mode) {
        RadioButton button = new RadioButton(context);
        // RadioGroup tracks the checked button by its view id, so each button needs its own
        // distinct id for the buttons to exclude one another.
        button.setId(View.generateViewId());
        button.setText(String.valueOf(mode));
        group.addView(button);
        return button;
    }
}
