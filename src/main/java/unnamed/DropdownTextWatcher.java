/*
 * Text watcher whose behaviour is picked by mode. Mode 1 updates a password field's end-icon
 * checked state before each edit. Mode 0 checks after each edit that the dropdown's field is an
 * AutoCompleteTextView, dismisses its popup under touch exploration and then posts follow-up work.
 * Other modes do nothing. The host is cast to the class matching the mode, so pairing a mode with
 * the wrong host throws ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

public final class DropdownTextWatcher extends SimpleTextWatcher {
    public final InputField host;
    public final int mode;

    public DropdownTextWatcher(InputField host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 1: {

                PasswordToggle temp = (PasswordToggle) this.host;
                // The icon is checked exactly when the host reports no password transformation on
                // its field.
                temp.endIconView.setChecked(!PasswordToggle.hasPasswordTransformation(temp));
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0: {
                final DropdownHelper temp = (DropdownHelper) this.host;
                EditText editText = temp.textInputLayout.getEditText();

                if (!(editText instanceof AutoCompleteTextView)) {
                    throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
                } else {
                    final AutoCompleteTextView dropdown = (AutoCompleteTextView) editText;
                    // Dismisses only when touch exploration is on, the field still has a key
                    // listener and the end icon does not hold focus.
                    if (temp.accessibilityManager.isTouchExplorationEnabled() && dropdown.getKeyListener() != null && !temp.endIconView.hasFocus()) {
                        dropdown.dismissDropDown();
                    }

                    // Posting defers KeyGenRunnable mode 29 until the current text change has
                    // finished and the view's queue runs it.
                    dropdown.post(new KeyGenRunnable(29, this, dropdown));
                }

                break;
            }
        }
    }
}
