package unnamed;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The end icon of a text input layout (dropdown arrow, password eye...) together with the layout
 * it belongs to.
 */
public abstract class InputField {
    public final TextInputLayout textInputLayout;
    public final Context context;
    /** The end icon button of textInputLayout. */
    public final CheckableImageButton endIconView;

    public InputField(TextInputLayout textInputLayout, CheckableImageButton endIconView) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        this.endIconView = endIconView;
    }
}
