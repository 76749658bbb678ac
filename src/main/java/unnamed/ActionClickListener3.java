/*
 * Handles a click in the key record dialog: index 0 opens the host's label dialog (mode 3) with
 * the shared static params, and any other index saves those params through a new ResultSaver.
 * Either way the dialog is dismissed afterwards.
 */
package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

public final class ActionClickListener3 implements View.OnClickListener {

    public final KeyRecordDialog owner;
    public final int index;

    public ActionClickListener3(final KeyRecordDialog owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        switch (index) {
            case 0:
                ((UserActivity) owner.hostActivity).showLabelDialog(3, KeyRecordDialog.params);

                owner.dismiss();
                break;
            default:
                new ResultSaver().save(owner.hostActivity, KeyRecordDialog.params);
                owner.dismiss();
                break;
        }
    }
}
