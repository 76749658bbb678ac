/*
 * Dialog action that starts the held intent for a result through its ActivityHost.
 */
package unnamed;

import android.content.Intent;

/**
 * An action which starts a new activity for a result.
 */
public final class StartActivityAction extends ActionDialogClickListener {
    public final Intent intent;
    public final ActivityHost host;

    public StartActivityAction(Intent intent, ActivityHost host) {
        super();
        this.intent = intent;
        this.host = host;
    }

    @Override
    public final void performAction() {
        // A null intent makes the action do nothing. Otherwise, request code 2 marks the result
        // when it comes back.
        if (intent != null) {
            host.startActivityForResult(intent, 2);
        }
    }
}
