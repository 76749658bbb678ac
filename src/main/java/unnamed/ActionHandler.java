package unnamed;

import android.content.DialogInterface;

import com.lorrobex.Autofill.ui.AutofillSearchActivity;
import com.lorrobex.app.preferences.ManageMemory.CloningActivity;

/**
 * Cancel listener of the "present your token" dialogs. kind 0: the autofill search screen, which
 * has nothing to do without a token, closes. kind 1: the token settings forget the pending
 * operation and release the session. kind 2: the cloning screen stops waiting for a token and
 * ends the flow (step 7).
 */
public final class ActionHandler implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;

    public ActionHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                ((AutofillSearchActivity) this.owner).finish();
                return;
            case 1: {
                PreferencesFragment fragment = (PreferencesFragment) this.owner;
                fragment.state = ActivityState.NONE;
                fragment.selectedIndex = -1;
                if (fragment.preferencesActivity != null) {
                    fragment.preferencesActivity.dismissProgressDialog();
                }
                return;
            }
            default: {
                CloningActivity activity = (CloningActivity) this.owner;
                if (activity.tagSession != null) {
                    activity.tagSession.setConnected(false);
                }
                activity.currentStep = 7;
                return;
            }
        }
    }
}
