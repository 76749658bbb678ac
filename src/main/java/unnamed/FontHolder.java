package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typeface shown by a text view while a font request may still replace it. pendingCallback is
 * the request in flight, if any.
 */
public final class FontHolder {
    public final TextView view;
    public Typeface currentTypeface;
    public TypefaceResultCallback pendingCallback;

    public FontHolder(TextView view) {
        this.view = view;
    }

    public final void applyTypeface() {
        this.view.setTypeface(this.currentTypeface);
    }
}
