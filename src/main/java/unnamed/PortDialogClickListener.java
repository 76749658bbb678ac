package unnamed;

import android.view.View;

/**
 * Buttons of ChangePortDialog. kind 0 closes without saving, 1 applies the typed port, 2 turns
 * the reset button once and puts the default port back in the field.
 */
public final class PortDialogClickListener implements View.OnClickListener {
    public final ChangePortDialog dialog;
    public final int kind;

    public PortDialogClickListener(ChangePortDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.applyPort();
                return;
            default:
                view.animate().rotation(view.getRotation() - 360).setDuration(1000).start();
                this.dialog.portInput.setText(String.valueOf(ThemeUtils.DEFAULT_PORT));
                return;
        }
    }
}
