/*
 * Handles a click for its owning QrCodeDialogFragment according to the type given at construction.
 * Type 0 asks the host, cast to UserActivity, to show label dialog 3 with the static extras, and
 * any other type saves those extras through a new ResultSaver. Both paths then dismiss the dialog.
 */
package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final QrCodeDialogFragment owner;

    public ActionClickListener2(QrCodeDialogFragment parent, int type) {
        this.type = type;
        this.owner = parent;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                QrCodeDialogFragment fragment = owner;
                ((UserActivity) fragment.host).showLabelDialog(3, QrCodeDialogFragment.extras);
                fragment.dismiss();
                break;
            default:

                fragment = owner;
                ResultSaver saver = new ResultSaver();
                saver.save(fragment.host, QrCodeDialogFragment.extras);
                fragment.dismiss();
        }
    }
}
