/*
 * Dialog that shows statistics for the static text: its character count, the count without spaces,
 * a space-separated word count, and a progress bar of its UTF-8 byte length against a maximum of
 * 2200. text must be set before the view is created, because onCreateView reads it directly.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

public class TextInformationDialog extends BaseDialogFragment {

    /**
     * Static, so it is shared by every instance. A null value makes onCreateView throw.
     */
    public static String text;
    public TextView charCountView;
    public TextView charSpaceCountView;
    public TextView wordCountView;
    public ProgressBar progressBar;

    public TextInformationDialog() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        if (requireDialog().getWindow() != null) {
            WindowUtils.setWindowBackgroundColor(0, requireDialog().getWindow());
        }
        requireDialog().getWindow().setGravity(Gravity.CENTER);
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_down_from_top;
        View view = inflater.inflate(R.layout.dialog_get_text_information, container);

        charCountView = view.findViewById(R.id.TV_char_number);
        charSpaceCountView = view.findViewById(R.id.TV_char_space_number);
        wordCountView = view.findViewById(R.id.TV_word_number);
        progressBar = view.findViewById(R.id.PB_char_number);

        charCountView.setText(String.valueOf(text.length()));
        // Only plain spaces are removed, so tabs and newlines still count: "a b\tc" gives 4.
        charSpaceCountView.setText(String.valueOf(text.replace(" ", "").length()));
        // split keeps leading and repeated empty pieces but drops trailing ones, so "a  b" counts
        // 3 and "" counts 1.
        wordCountView.setText(String.valueOf(text.split(" ").length));
        progressBar.setMax(2200);
        // Counts bytes, not characters: "é" adds 2. Texts over 2200 bytes show a full bar.
        progressBar.setProgress(Math.round(text.getBytes(Charsets2.UTF8).length));
        return view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
