package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

/**
 * Asks for the new token name (1 to 13 characters). OK (DigitClickListener 18) hands it to the
 * settings screen, which writes it at the next tap; cancel (ActionClickListener9 18) closes.
 */
public class ConfirmFragment extends BaseDialogFragment {

    /** The settings screen the name goes to; set before the dialog is shown. */
    public static PreferencesFragment targetFragment;

    public EditText phoneInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(R.string.pref_title_name);
        root.addView(title);

        this.phoneInput = new EditText(context);
        this.phoneInput.setSingleLine(true);
        // One more than allowed, so an over-long name reaches the length message.
        this.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        if (targetFragment != null && targetFragment.tagName != null) {
            this.phoneInput.setText(targetFragment.tagName);
        }
        root.addView(this.phoneInput);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new ActionClickListener9(18, this));
        buttons.addView(cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new DigitClickListener(18, this));
        buttons.addView(ok);
        root.addView(buttons);
        return root;
    }
}
