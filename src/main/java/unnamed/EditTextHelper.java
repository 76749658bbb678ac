/*
 * Looks up the private TextView fields for the cursor drawable resource, the editor and the
 * editor's cursor drawable once through reflection, and offers a helper that hides the soft
 * keyboard for an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Classe utilitaire autour de {@link EditText}
 */
public abstract class EditTextHelper {

    /**
     * The three fields are set together or all left null, because any failed lookup in the static
     * block clears every one, so callers must null-check them.
     */
    public static Field cursorDrawableField;
    public static Field cursorDrawableResField;
    public static Field editorField;

    static {
        boolean error = false;
        Field cursorDrawableResField = null;
        Field editorField = null;
        Field cursorDrawableField = null;
        try {
            cursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableResField.setAccessible(true);
            editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            // The cursor drawable is looked up on the declared type of mEditor, not on TextView,
            // so it depends on the editor field being found first.
            cursorDrawableField = editorField.getType().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
        } catch (final Exception e) {
            error = true;
        }
        if (error) {
            cursorDrawableField = null;
            cursorDrawableResField = null;
            editorField = null;
        }
        EditTextHelper.cursorDrawableField = cursorDrawableField;
        EditTextHelper.cursorDrawableResField = cursorDrawableResField;
        EditTextHelper.editorField = editorField;
    }

    public static void hideKeyboard(final Context context) {
        // Contexts that are not an Activity are ignored, so nothing is hidden for them.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;

            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            // With no focused view, a new View is made so there is still a view to ask for a
            // window token.
            if (currentFocus == null) currentFocus = new View(activity);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
