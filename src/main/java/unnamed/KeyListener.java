package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * The Enter key of the text field confirms the dialog, as its OK button does. kind 0:
 * ChangeNameDialog saves the name, 1: ChangePortDialog applies the port.
 */
public final class KeyListener implements View.OnKeyListener {
    public final Object dialog;
    public final int kind;

    public KeyListener(Object dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (this.kind == 0) {
            ((ChangeNameDialog) this.dialog).saveName();
        } else {
            ((ChangePortDialog) this.dialog).applyPort();
        }
        return true;
    }
}
