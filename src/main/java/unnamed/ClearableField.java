package unnamed;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * End icon of a text field that clears its text. The click clears the field, and the icon fades
 * and scales in and out through AlphaScaleAnimatorListener.
 */
public final class ClearableField extends IconFieldDelegate {

    public ClearableField(TextInputLayout textInputLayout, CheckableImageButton endIconView) {
        super(textInputLayout, endIconView);
    }
}
