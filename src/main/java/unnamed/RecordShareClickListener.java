package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

/**
 * Share buttons of a record shown by RecordDialog in UserActivity. Action 0 shows the record as a
 * shareable label (the simple label dialog); any other action saves it through ResultSaver. Both
 * close the record dialog.
 */
public final class RecordShareClickListener implements View.OnClickListener {
    public final RecordDialog owner;
    public final int action;

    public RecordShareClickListener(RecordDialog owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            ((UserActivity) owner.activity).showLabelDialog(3, RecordDialog.arguments);
        } else {
            new ResultSaver().save(owner.activity, RecordDialog.arguments);
        }
        owner.dismiss();
    }
}
