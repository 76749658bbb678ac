package unnamed;

import android.view.View;

/**
 * The yes (mode 0) and no (mode 1) buttons of a {@link YesNoDialog}: passes the answer to the
 * dialog's callback and closes the dialog.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final YesNoDialog dialog;
    public final int mode;

    public ToggleClickListener(YesNoDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        // The answer goes to this dialog's own callback, which is not restored after recreation.
        if (this.dialog.choiceCallback != null) {
            this.dialog.choiceCallback.onChoiceChanged(this.mode == 0);
        }
        this.dialog.dismiss();
    }
}
