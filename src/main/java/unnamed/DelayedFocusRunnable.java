package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Brings up the keyboard for a field once the expiry date sheet has gone: kind 0 for the field
 * after the date once both parts are picked, kind 1 for a field touched outside the sheet.
 */
public final class DelayedFocusRunnable implements Runnable {
    public final ExpirationDatePickerDialog dialog;
    public final View view;
    public final int kind;

    public DelayedFocusRunnable(ExpirationDatePickerDialog dialog, View view, int kind) {
        this.dialog = dialog;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        InputMethodManager manager = (InputMethodManager) this.dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(this.view, 0);
        }
    }
}
