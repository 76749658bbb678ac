/*
 * Builds the generator dialog: a length picker, four character-class checkboxes and a selectable
 * preview all feed one shared Runnable that draws a fresh password into value and shows it. The
 * picker, every checkbox and the neutral button rerun that Runnable, so the preview always matches
 * the latest settings. Only the positive button reads value and passes it on.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;

/**
 * Generates a random password of at most maxLength characters from the chosen character classes
 * and hands it to listener, which puts it in the field that was long-clicked. listener and
 * activityRef are static and set by the opener before the dialog is shown. A maxLength below 1
 * leaves no room: the dialog then only says so.
 */
public class RandomGeneratorDialog extends BaseDialogFragment {
    public static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    public static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String DIGITS = "0123456789";
    public static final String SYMBOLS = "!#$%&*+-.:;=?@_~";

    public static ResultHolder listener;
    public static WeakReference<BaseActivity> activityRef;

    /**
     * One SecureRandom per dialog instance; generate draws every character from it.
     */
    public final SecureRandom random = new SecureRandom();
    /**
     * Holds the last draw. It stays empty until the first draw and becomes empty again whenever
     * every class is unchecked.
     */
    public String value = "";

    public RandomGeneratorDialog() {
    }

    /**
     * maxLength goes into the arguments Bundle, not a field, so that it survives when the
     * framework recreates the fragment through the no-argument constructor.
     */
    public RandomGeneratorDialog(int maxLength) {
        Bundle arguments = new Bundle();
        arguments.putInt("maxLength", maxLength);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // Missing arguments count as 0, so a dialog made with the no-argument constructor shows
        // the too-long message.
        int maxLength = getArguments() == null ? 0 : getArguments().getInt("maxLength");
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.generating);
        if (maxLength < 1) {
            return builder.setMessage(R.string.Value_too_long).setPositiveButton(android.R.string.ok, null).create();
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px of padding on each
        // side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        NumberPicker lengthPicker = new NumberPicker(context);
        lengthPicker.setMinValue(1);
        lengthPicker.setMaxValue(maxLength);
        // The picker starts at 16 but never above maxLength; with maxLength 10 it starts at 10.
        lengthPicker.setValue(Math.min(16, maxLength));
        root.addView(lengthPicker);
        CheckBox lower = addOption(root, "a-z");
        CheckBox upper = addOption(root, "A-Z");
        CheckBox digits = addOption(root, "0-9");
        CheckBox symbols = addOption(root, SYMBOLS);
        TextView preview = new TextView(context);
        preview.setTextIsSelectable(true);
        root.addView(preview);

        Runnable generate = () -> {
            this.value = generate(lengthPicker.getValue(), lower.isChecked(), upper.isChecked(), digits.isChecked(), symbols.isChecked());
            preview.setText(this.value);
        };
        lengthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> generate.run());
        for (CheckBox option : new CheckBox[]{lower, upper, digits, symbols}) {
            option.setOnCheckedChangeListener((button, checked) -> generate.run());
        }
        // First draw, so the preview and value are filled before the dialog appears.
        generate.run();

        AlertDialog dialog = builder.setView(root)
                .setPositiveButton(R.string.Valid, (d, which) -> {
                    // An empty value, which happens when all classes are unchecked, is never
                    // handed to listener.
                    if (listener != null && !this.value.isEmpty()) {
                        listener.onResult(this.value);
                    }
                })
                .setNeutralButton(R.string.generating, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The neutral button draws again without closing the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> generate.run()));
        return dialog;
    }

    /**
     * Each option starts checked, so the first draw uses the full 78-character alphabet (26 + 26 +
     * 10 + 16).
     */
    private static CheckBox addOption(LinearLayout root, String text) {
        CheckBox option = new CheckBox(root.getContext());
        option.setText(text);
        option.setChecked(true);
        root.addView(option);
        return option;
    }

    /**
     * Draws length characters from the union of the chosen classes; with no class chosen the
     * result is empty.
     */
    public String generate(int length, boolean lower, boolean upper, boolean digits, boolean symbols) {
        // Each character is picked uniformly from the union, so a class's share follows its size.
        // The result is not guaranteed to contain every chosen class; with digits only, each
        // character has 10 choices.
        String alphabet = (lower ? LOWER : "") + (upper ? UPPER : "") + (digits ? DIGITS : "") + (symbols ? SYMBOLS : "");
        if (alphabet.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(this.random.nextInt(alphabet.length())));
        }
        return text.toString();
    }
}
