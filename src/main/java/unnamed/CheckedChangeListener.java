package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * The "always display" box of the display-time dialogs (kind 0: the general timer, 1: the timer
 * of one token): ticking it hides the time pickers, clearing it shows them.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LinearLayout choiceLayout;
    public final int kind;

    public CheckedChangeListener(LinearLayout choiceLayout, int kind) {
        this.choiceLayout = choiceLayout;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        this.choiceLayout.setVisibility(checked ? View.GONE : View.VISIBLE);
    }
}
