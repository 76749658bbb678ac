package unnamed;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of the end-icon behaviours of a text field (clear text, password toggle, dropdown).
 */
public abstract class IconFieldDelegate extends InputField {

    public IconFieldDelegate(TextInputLayout textInputLayout, CheckableImageButton endIconView) {
        super(textInputLayout, endIconView);
    }
}
