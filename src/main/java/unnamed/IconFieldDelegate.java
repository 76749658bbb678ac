package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of the end-icon behaviours of a text field (clear text, password toggle, dropdown).
 */
public abstract class IconFieldDelegate {
    public final TextInputLayout textInputLayout;

    public IconFieldDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
