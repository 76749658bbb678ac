package unnamed;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.ManageMemory.CloningActivity;

/**
 * Admin password accepted during cloning. kind 0: on the token to copy from; its content is read
 * at its next tap (step 4). kind 1: on the new token; it is checked at its next tap (step 5),
 * then written.
 */
public final class CloningActionListener implements SeedCreateFragment {
    public final CloningActivity activity;
    public final int kind;

    public CloningActionListener(CloningActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAuthenticated() {
        CloningActivity activity = this.activity;
        int color = activity.statusText.getCurrentTextColor();
        if (this.kind == 0) {
            activity.currentStep = 4;
            activity.setStatusText(R.string.cloning_first_tag, color);
        } else {
            activity.currentStep = 5;
            activity.setStatusText(R.string.cloning_present_new_key, color);
        }
    }
}
