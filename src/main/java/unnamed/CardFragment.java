/*
 * Builds the cloud-account add dialog in code: a title, a hidden help text, three inputs and a
 * button row, then fills the inputs from the static prefill values. The info button
 * (ActionClickListener9 kind 9) and OK (DigitClickListener kind 8) are each given this fragment,
 * so they reach the inputs and detailsLayout through its fields. The inherited wallet and
 * confirmButton fields are also set here.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

/**
 * Add dialog of a cloud account label: label, account id and password. OK (DigitClickListener 8)
 * checks the sizes and stages the "CLOUD" write; the info button shows the help text.
 */
public class CardFragment extends BaseDialogFragment2 {

    /** Values shown when the dialog opens (a label received from a QR code or a request). */
    public static String prefillLabel, prefillId, prefillPassword;

    /**
     * Kept as fields so the listeners, which hold this fragment, can read what was typed.
     */
    public EditText labelInput, idInput, passwordInput;
    public View detailsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Each time the view is built, the inherited wallet is replaced by a new BlockchainEntry,
        // so an earlier dialog's entry is not carried over.
        this.wallet = new BlockchainEntry();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels: at density 2.0 this is 32 px, and the int cast drops any
        // fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(R.string.cloud_key);
        root.addView(title);

        TextView details = new TextView(context);
        details.setText(R.string.HintText);
        // The help text starts hidden; detailsLayout lets the info button's listener reach it.
        details.setVisibility(View.GONE);
        this.detailsLayout = details;
        root.addView(details);

        this.labelInput = new EditText(context);
        this.labelInput.setHint(R.string.labels);
        root.addView(this.labelInput);
        this.idInput = new EditText(context);
        this.idInput.setHint(R.string.id_request);
        root.addView(this.idInput);
        this.passwordInput = new EditText(context);
        this.passwordInput.setHint(R.string.credential);
        // The visible-password variation shows the password as typed instead of masking it.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        root.addView(this.passwordInput);

        LinearLayout buttons = new LinearLayout(context);
        ImageButton info = new ImageButton(context);
        info.setImageResource(android.R.drawable.ic_menu_info_details);
        info.setOnClickListener(new ActionClickListener9(9, this));
        buttons.addView(info);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        // Button row order is info, the inherited options button, cancel, then OK.
        buttons.addView(newOptionsButton(context));
        buttons.addView(cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new DigitClickListener(8, this));
        buttons.addView(ok);
        root.addView(buttons);
        // Stored in the inherited confirmButton field.
        this.confirmButton = ok;

        // Prefill runs only after all inputs exist, and a null value leaves the hint showing. The
        // statics are not cleared here, so the same values appear again the next time the dialog
        // opens.
        if (prefillLabel != null) {
            this.labelInput.setText(prefillLabel);
        }
        if (prefillId != null) {
            this.idInput.setText(prefillId);
        }
        if (prefillPassword != null) {
            this.passwordInput.setText(prefillPassword);
        }
        return root;
    }
}
