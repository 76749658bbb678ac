/*
 * Holder that keeps the TextView it wraps as its item view.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder extends ItemViewHolder {

    public final TextView textView;

    public TextViewHolder (TextView view) {
        super(view);
        textView = view;
    }
}
