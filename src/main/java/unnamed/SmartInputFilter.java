package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Input filter adding emoji spans to text typed into a TextView. Before the emoji data has loaded,
 * input passes unchanged and a FilterReapplier refilters the view's text once it is there.
 */
public final class SmartInputFilter implements InputFilter {
    public final TextView textView;
    public FilterReapplier reapplier;

    public SmartInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (textView.isInEditMode()) {
            return source;
        }
        TextFormatter formatter = TextFormatter.getInstance();
        if (!formatter.isLoaded()) {
            if (reapplier == null) {
                reapplier = new FilterReapplier(textView, this);
            }
            formatter.schedule(reapplier);
            return source;
        }
        // setText of the view's own text into an empty view is left alone: it is the reapplier
        // putting back text that was already filtered.
        if (dend == 0 && dstart == 0 && dest.length() == 0 && source == textView.getText()) {
            return source;
        }
        if (source == null) {
            return null;
        }
        CharSequence text = start == 0 && end == source.length() ? source : source.subSequence(start, end);
        return formatter.filter(0, text.length(), text);
    }
}
