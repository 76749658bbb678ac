/*
 * Handles checked changes for several toggles of a LabelListSelectFragment, with code choosing the
 * action. Code 0 sets enterEnabled. Codes 1 and 2 select input mode 0 or 1 and collapse the tab
 * layout. Any other code selects mode 2 and expands the layout.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorrobex.app.User.LabelListSelectFragment;

public final class LabelCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int code;
    public final LabelListSelectFragment fragment;

    public LabelCheckListener(LabelListSelectFragment fragment, int code) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (code){
            case 0:
                this.fragment.enterEnabled = b;
                break;
            case 1:
                // Unchecking the toggles for codes 1 and 2 leaves inputMode and the layout as they
                // are.
                if (b) {
                    this.fragment.tabExpandableLayout.setExpanded(false, true);
                    this.fragment.inputMode = 0;
                } else {
                }
                break;
            case 2:
                if (b) {
                    this.fragment.tabExpandableLayout.setExpanded(false, true);
                    this.fragment.inputMode = 1;
                } else {
                }
                break;
            default:
                if (b) {
                    this.fragment.inputMode = 2;
                    this.fragment.tabExpandableLayout.setExpanded(true, true);
                } else {
                    // Unchecking this toggle leaves inputMode unchanged and calls
                    // setExpanded(true, false).
                    this.fragment.tabExpandableLayout.setExpanded(true, false);
                }
                break;
        }
    }
}
