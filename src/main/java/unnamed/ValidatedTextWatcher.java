package unnamed;

import android.text.InputFilter;
import android.text.TextWatcher;

/**
 * An input rule for a text field that both filters what is typed and watches the result, so the
 * field can tell whether its rule is met.
 */
public interface ValidatedTextWatcher extends TextWatcher, InputFilter {

    /** True when the text meets the rule. */
    boolean isSatisfied();

    /** True when no more characters can be typed. */
    boolean isFull();

    /** The text last seen, or null before the first edit. */
    String getValue();
}
