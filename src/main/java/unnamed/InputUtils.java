package unnamed;

import android.text.Editable;
import android.widget.EditText;

/**
 * Length checks on the input fields of the add dialogs.
 */
public final class InputUtils {

    /** Number of characters typed in the field; an empty field gives 0. */
    public static int textLength(EditText field) {
        Editable text = field.getText();
        return text == null ? 0 : text.length();
    }
}
