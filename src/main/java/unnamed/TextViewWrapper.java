package unnamed;

import android.widget.TextView;

/**
 * The text view an emoji helper works on (DispatchingCallbacks kind 10).
 */
public final class TextViewWrapper {
    public final TextView textView;

    public TextViewWrapper(TextView textView) {
        this.textView = textView;
    }
}
