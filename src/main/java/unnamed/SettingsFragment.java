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
 * Add dialog of a two-part ("segmented") key label: a label and two keys, each of which can be
 * generated (tap) or generated with a chosen length (long tap). OK stages the "SEGMENTED_KEY"
 * write on the main screen (SegmentedKeyClickListener); the info button shows the help text.
 */
public class SettingsFragment extends BaseDialogFragment2 {

    /** Values shown when the dialog opens (a label received from a QR code or a request). */
    public static String prefillLabel, prefillFirstKey, prefillSecondKey;

    public EditText labelInput, firstKeyInput, secondKeyInput;
    public View detailsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        this.wallet = new BlockchainEntry();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(R.string.segmented_key);
        root.addView(title);

        TextView details = new TextView(context);
        details.setText(R.string.HintText);
        details.setVisibility(View.GONE);
        this.detailsLayout = details;
        root.addView(details);

        this.labelInput = new EditText(context);
        this.labelInput.setHint(R.string.labels);
        root.addView(this.labelInput);

        this.firstKeyInput = keyRow(context, root, "firstKey");
        this.secondKeyInput = keyRow(context, root, "secondKey");

        LinearLayout buttons = new LinearLayout(context);
        ImageButton info = new ImageButton(context);
        info.setImageResource(android.R.drawable.ic_menu_info_details);
        info.setOnClickListener(new ActionClickListener9(13, this));
        buttons.addView(info);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(newOptionsButton(context));
        buttons.addView(cancel);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new SegmentedKeyClickListener(this, 1));
        buttons.addView(ok);
        root.addView(buttons);
        this.confirmButton = ok;

        if (prefillLabel != null) {
            this.labelInput.setText(prefillLabel);
        }
        if (prefillFirstKey != null) {
            this.firstKeyInput.setText(prefillFirstKey);
        }
        if (prefillSecondKey != null) {
            this.secondKeyInput.setText(prefillSecondKey);
        }
        return root;
    }

    /** A key field with its generator button; the button's tag names the field it fills. */
    public final EditText keyRow(Context context, LinearLayout root, String tag) {
        LinearLayout row = new LinearLayout(context);
        EditText input = new EditText(context);
        input.setHint(R.string.segmented_key);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageButton generate = new ImageButton(context);
        generate.setImageResource(android.R.drawable.ic_menu_rotate);
        generate.setTag(tag);
        generate.setOnClickListener(new SegmentedKeyClickListener(this, 0));
        generate.setOnLongClickListener(new LongClickHandler(this, 2));
        row.addView(generate);
        root.addView(row);
        return input;
    }
}
