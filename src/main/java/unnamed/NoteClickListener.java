package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

/**
 * The share buttons of the note dialog, which are wired only when a UserActivity opened it.
 * Kind 0 hands the shown values to the label list screen's share dialog; any other kind saves them
 * protected (blockchain share). The dialog closes in both cases.
 */
public final class NoteClickListener implements View.OnClickListener {
    public final NoteDialog dialog;
    public final int kind;

    public NoteClickListener(NoteDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            ((UserActivity) NoteDialog.context).showLabelDialog(3, NoteDialog.extras);
        } else {
            new ResultSaver().save(NoteDialog.context, NoteDialog.extras);
        }
        this.dialog.dismiss();
    }
}
