package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list shown in a drop-down popup. With hijackFocus it acts focused while its popup is shown,
 * and while the selection is hidden it reports touch mode so no selector is drawn.
 */
public class StateView extends ListView {
    public final boolean hijackFocus;
    public boolean listSelectionHidden;

    public StateView(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        this.hijackFocus = hijackFocus;
        setCacheColorHint(0);
    }

    public final void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        return (this.hijackFocus && this.listSelectionHidden) || super.isInTouchMode();
    }

    @Override
    public boolean hasWindowFocus() {
        return this.hijackFocus || super.hasWindowFocus();
    }

    @Override
    public boolean isFocused() {
        return this.hijackFocus || super.isFocused();
    }

    @Override
    public boolean hasFocus() {
        return this.hijackFocus || super.hasFocus();
    }
}
