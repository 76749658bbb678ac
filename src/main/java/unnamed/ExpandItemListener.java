/*
 * Reacts to a label chosen in a LabelListDialogFragment. For the ONE and LONG actions it shows a
 * toast with the label name, hides the text field, shows or hides the icon, drops the keyboard and
 * focus, and then collapses the expandable layout with animation. Other actions leave every view
 * unchanged.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ExpandItemListener implements ResultCallback6 {
    public final EditText editText;
    public final boolean showIcon;
    public final ImageView icon;
    public final ExpandableLayout expandableLayout;
    public final LabelListDialogFragment owner;

    @Override
    public final void onResult(int requestCode, ActivityMode selectionAction, Object result) {
        final Label label = (Label)result;
        if (selectionAction == ActivityMode.ONE || selectionAction == ActivityMode.LONG) {
            DialogUtils.makeToast(0, owner.requireContext(), label.name).show();
            this.editText.setVisibility(View.GONE);

            // showIcon, fixed at construction, decides whether the icon ends up VISIBLE or GONE.
            if (!this.showIcon) {
                this.icon.setVisibility(View.GONE);
            } else {
                this.icon.setVisibility(View.VISIBLE);
            }

            // The keyboard is hidden only when some view has focus. A null InputMethodManager
            // skips the hiding, but focus is still cleared.
            View currentFocus = owner.requireActivity().getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager manager = (InputMethodManager) owner.requireActivity().getSystemService("input_method");

                if (manager != null) {
                    manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                currentFocus.clearFocus();
            }

            // The listener carries the owner, the action and the chosen label to the expansion updates.
            SelectionCollapseListener listener = new SelectionCollapseListener(owner, selectionAction, label);
            ExpandableLayout expand = this.expandableLayout;
            // The listener is attached before setExpanded, so the animated collapse started on the
            // next line reports its updates to it.
            expand.setOnExpansionUpdateListener(listener);
            expand.setExpanded(false, true);
        }

    }

    public ExpandItemListener(LabelListDialogFragment owner, EditText editText, boolean showIcon, ImageView icon, ExpandableLayout expandableLayout) {
        this.owner = owner;
        this.editText = editText;
        this.showIcon = showIcon;
        this.icon = icon;
        this.expandableLayout = expandableLayout;
    }
}
