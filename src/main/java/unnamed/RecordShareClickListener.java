package unnamed;

import android.view.View;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;

/**
 * Share buttons of a record shown by RecordDialog in UserActivity. Action 0 shows the record as a
 * shareable label (the simple label dialog); any other action saves it through ResultSaver. Both
 * close the record dialog. A long press on the login or the password copies the text shown, as a
 * long press on a word of a list does.
 */
public final class RecordShareClickListener implements View.OnClickListener, View.OnLongClickListener {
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

    @Override
    public final boolean onLongClick(View view) {
        AesUtils.copyToClipboard(owner.activity, ((TextView) view).getText().toString());
        ToastFactory.make(owner.activity, owner.activity.getResources().getString(R.string.copy_clipboard), null, ToastFactory.tintColor, ToastFactory.textColor, 0).show();
        return true;
    }
}
