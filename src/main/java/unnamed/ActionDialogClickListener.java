/*
 * Dialog click listener that runs a subclass action for any button, dismisses the dialog on every
 * path, and swallows only an ActivityNotFoundException thrown by the action.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;

public abstract class ActionDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            performAction();
        } catch (ActivityNotFoundException e) {
            Build.FINGERPRINT.contains("generic");
            return;
        } finally {
            dialog.dismiss();
        }
    }

    public abstract void performAction();
}
