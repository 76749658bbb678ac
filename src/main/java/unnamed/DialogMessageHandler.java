/*
 * Routes dialog messages by their `what` code. Codes -3, -2 and -1 (the neutral, negative and
 * positive button ids) call the OnClickListener carried in `obj`, and code 1 dismisses the dialog
 * carried in `obj`. The dialog passed to a listener comes from a weak reference, so the handler
 * does not keep the dialog alive.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class DialogMessageHandler extends Handler {
    public final int messageType;
    public final Object dialogRef;

    public DialogMessageHandler(DialogInterface dialogInterface) {
        super();
        // The only constructor fixes the type at 0, so messages from this constructor go through
        // the first switch branch.
        this.messageType = 0;
        // get() returns null once the dialog has been collected, and the listener then receives
        // null as its dialog.
        this.dialogRef = new WeakReference(dialogInterface);
    }

    @Override
    public final void handleMessage(Message message) {
        int i;
        switch (this.messageType) {
            case 0:
                i = message.what;
                // Any `what` other than -3, -2, -1 or 1 is dropped silently.
                if (i != -3 && i != -2 && i != -1) {
                    if (i == 1) {
                        ((DialogInterface) message.obj).dismiss();
                        return;
                    }
                    return;
                }
                ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.dialogRef).get(), message.what);
                return;
            default:
                i = message.what;
                if (i == 1) {
                    CompatUtils.checkTarget(this.dialogRef);
                    throw null;
                } else if (i == 2) {
                    CompatUtils.checkTarget(this.dialogRef);
                    throw null;
                } else if (i == 3) {
                    CompatUtils.checkTarget(this.dialogRef);
                    throw null;
                } else {
                    throw new RuntimeException("Unknown message " + message);
                }
        }
    }
}
