/*
 * Dialog cancel handler whose effect depends on kind. Kind 0 sets the held activity's mode to
 * NONE, kind 1 unchecks the settings activity's auto-fill switch, and any other kind finishes the
 * activity held by an ActivityHolder.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Global.GlobalParameterActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * Cast in onCancel to the type that kind expects, so a mismatched pair throws
     * ClassCastException only when the dialog is cancelled.
     */
    public final Object target;

    public CancelListener(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object object = this.target;
        switch (this.kind) {
            case 0: {
                ((EviFileActivity) object).setMode(OperationMode.NONE);
                return;
            }
            case 1: {
                ((GlobalParameterActivity)object).autoFillSwitch.setChecked(false);
                return;
            }
            default:
                ((ActivityHolder) object).activity.finish();
                return;
        }
    }
}
