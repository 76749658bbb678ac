package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.User.LabelListSelectFragment;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Clicks in the label selection list. Kind 0 (menu button) opens or closes the options menu; kind 1
 * (tab row) asks for the number of tabs typed between login and password, starting from the
 * current value.
 */
public final class LabelMenuClickListener implements View.OnClickListener {
    public final LabelListSelectFragment fragment;
    public final int kind;

    public LabelMenuClickListener(LabelListSelectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.toggleMenu();
                return;
            default:
                final Dialog dialog = new Dialog(fragment.requireActivity());
                dialog.setContentView(R.layout.dialog_message_tab);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.NP_number);
                picker.setValue(fragment.tabTime);
                final Button validate = (Button) dialog.findViewById(R.id.BT_Validate);
                validate.setOnClickListener(new ActionClickListener(1, picker, fragment, dialog));
                dialog.show();
        }
    }
}
