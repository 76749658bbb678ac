package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The "eye" end icon of a password field: checked while the password is shown in clear.
 */
public final class PasswordToggle extends InputField {

    public PasswordToggle(TextInputLayout textInputLayout, CheckableImageButton endIconView) {
        super(textInputLayout, endIconView);
    }

    /** True while the field's text is masked, i.e. drawn through a password transformation. */
    public static boolean hasPasswordTransformation(PasswordToggle toggle) {
        EditText editText = toggle.textInputLayout.getEditText();
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }
}
