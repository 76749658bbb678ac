package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a row of an alert dialog's list: reports the position to the builder's listener and,
 * unless the list is single choice, dismisses the dialog.
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final DialogParams params;
    public final DialogController controller;

    public DialogItemClickListener(int kind, DialogParams params, DialogController controller) {
        this.kind = kind;
        this.params = params;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.params.itemClickListener.onClick(this.controller.dialog, position);
        if (!this.params.singleChoice) {
            this.controller.dialog.dismiss();
        }
    }
}
