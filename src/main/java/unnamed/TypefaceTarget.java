package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Receives a font loaded in the background and applies it, with the requested style, to its text
 * view if the view is still alive.
 */
public final class TypefaceTarget {
    public final WeakReference<TextView> viewRef;
    public final int style;

    public TypefaceTarget(TextView view, int style) {
        this.viewRef = new WeakReference<>(view);
        this.style = style;
    }

    public final void applyTypeface(Typeface typeface) {
        TextView view = viewRef.get();
        if (view != null && typeface != null) view.setTypeface(typeface, style);
    }
}
