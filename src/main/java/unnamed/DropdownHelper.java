package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The end icon of an exposed dropdown menu: a checked icon means the list is open.
 */
public final class DropdownHelper extends InputField {
    public final AccessibilityManager accessibilityManager;

    public DropdownHelper(TextInputLayout textInputLayout, CheckableImageButton endIconView) {
        super(textInputLayout, endIconView);
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Opens the list when it was closed and closes it when it was open, turning the icon with it.
     * A layout without an edit text has no list, and nothing happens.
     */
    public static void toggleDropdown(DropdownHelper helper, AutoCompleteTextView dropdown) {
        if (dropdown == null) {
            return;
        }
        helper.endIconView.toggle();
        if (helper.endIconView.isChecked()) {
            dropdown.requestFocus();
            dropdown.showDropDown();
        } else {
            dropdown.dismissDropDown();
        }
    }
}
