package unnamed;

import android.content.DialogInterface;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.ManageMemory.CloningActivity;

/**
 * Cancel of the "not enough space" question of the cloning (step 6): the copy is abandoned and
 * the flow ends (step 7).
 */
public final class CloningCancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CloningActivity activity;

    public CloningCancelListener(int kind, CloningActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CloningActivity activity = this.activity;
        activity.currentStep = 7;
        activity.tagSession.setConnected(false);
        activity.setStatusText(R.string.cloning_copy_fail_generic, activity.getResources().getColor(R.color.Lava_red));
        dialog.dismiss();
    }
}
