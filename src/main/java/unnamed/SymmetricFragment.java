/*
 * Builds the key dialog in code: a title, a label field, and a row of options, cancel and save
 * buttons. Saving goes to confirmListener, which is built with this fragment. The prefill fields
 * are static and shared by every instance, so they must be set before onCreateView runs to take
 * effect.
 */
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
 * Adds a symmetric encryption key ("SYMMETRIC_ENCRYPTION"). A new key is drawn at random when
 * saved (DigitClickListener kind 22); a key received from elsewhere comes in the static prefill
 * values, set by the opener before the dialog is shown, and is kept as it is.
 */
public class SymmetricFragment extends BaseDialogFragment2 {
    public static String prefillLabel;
    public static byte[] prefillSalt;
    public static byte[] prefillKey;
    public static byte[] prefillId;
    public static byte[] prefillBlockChain;

    public EditText labelInput;

    public final DigitClickListener confirmListener = new DigitClickListener(22, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation starts a new entry, replacing any entry left from an earlier
        // creation.
        this.wallet = new BlockchainEntry();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels. For example, density 2.0 gives 32, and the cast drops any
        // fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(R.string.keyAES);
        root.addView(title);

        this.labelInput = new EditText(context);
        this.labelInput.setHint(R.string.hint_label);
        this.labelInput.setSingleLine(true);
        // The length filter also applies to setText, so a prefilled label longer than 15
        // characters is cut to 15.
        this.labelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        if (prefillLabel != null) {
            this.labelInput.setText(prefillLabel);
        }
        root.addView(this.labelInput);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button save = new Button(context);
        save.setText(R.string.Valid);
        save.setOnClickListener(this.confirmListener);
        buttons.addView(newOptionsButton(context));
        buttons.addView(cancel);
        buttons.addView(save);
        root.addView(buttons);
        // The buttons are kept in the base class fields.
        this.confirmButton = save;
        this.cancelButton = cancel;
        return root;
    }
}
