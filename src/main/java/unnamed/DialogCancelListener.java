package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of a plain settings dialog (kind 1: the admin password dialog): closes it without
 * saving.
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogCancelListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
