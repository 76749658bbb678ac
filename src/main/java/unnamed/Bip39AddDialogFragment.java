/*
 * Builds a dialog for adding an entry with a label and a size chosen from a number picker.
 * onCreateView restores saved state, sets up the dialog and its window, inflates the layout and
 * calls bindViews. bindViews wires the views and the OK and confirm buttons, then applies any
 * label or seed left in the shared static BaseDialogFragment2.pendingParams. When a seed is
 * pending, the size choice is replaced by the menu layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.shawnlin.numberpicker.NumberPicker;

public class Bip39AddDialogFragment extends BaseDialogFragment2 {

    public TextView labelText;
    public ImageButton okButton;
    public TextInputEditText labelInput;
    /**
     * Displayed values of the size picker; the picker itself works on indices 0 to 4, so index 2
     * shows "18".
     */
    public static final String[] SIZE_VALUES = new String[]{"12", "15", "18", "21", "24"};
    public LinearLayout sizeLayout;
    public ConstraintLayout menuLayout;
    public final LabelTextWatcher textWatcher = new LabelTextWatcher(3, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        restoreState(savedInstanceState);
        DialogUtils.setupDialog(this);
        if(getDialog().getWindow() != null)
            WindowUtils.setWindowFlags(0,getDialog().getWindow());
        v = inflater.inflate(R.layout.dialog_add_crypto_bip39, container);
        bindViews(v);

        // Attached after bindViews, so the label prefilled from pendingParams does not reach
        // the watcher.
        this.labelInput.addTextChangedListener(this.textWatcher);
        return v;
    }

    @Override
    public final void bindViews(View v) {
        // The base class binds its views first; confirmButton, used below, is not assigned in this
        // class.
        super.bindViews(v);
        this.labelInput = (TextInputEditText)v.findViewById(R.id.TET_label);
        this.labelText = (TextView) v.findViewById(R.id.cptLabelText);
        this.okButton = v.findViewById(R.id.IB_ok);
        this.sizeLayout = v.findViewById(R.id.LL_size);
        this.menuLayout = v.findViewById(R.id.LL_menu);
        NumberPicker picker = (NumberPicker)v.findViewById(R.id.NP_size);
        // A range of 0 to SIZE_VALUES.length - 1 matches each picker index to exactly one
        // displayed value.
        picker.setMinValue(0);
        picker.setMaxValue(SIZE_VALUES.length - 1);
        picker.setDisplayedValues(SIZE_VALUES);
        // The listener receives the picker itself, so it reads the selected index when OK is
        // pressed, not at bind time.
        this.okButton.setOnClickListener(new ActionClickListener5(3,this,picker));
        this.confirmButton.setOnClickListener(new ActionClickListener9(11, this));
        // pendingParams is static and shared across dialogs. "label" is removed after use so it
        // is not applied to the next dialog, while "seed" stays.
        if(BaseDialogFragment2.pendingParams != null) {
            if(BaseDialogFragment2.pendingParams.get("label") != null)
                this.labelInput.setText((CharSequence) BaseDialogFragment2.pendingParams.get("label"));
            // With a seed pending, only the menu layout stays visible, and the size picker and OK
            // button are hidden.
            if(BaseDialogFragment2.pendingParams.get("seed") != null) {
                this.sizeLayout.setVisibility(View.GONE);
                this.okButton.setVisibility(View.GONE);
                this.menuLayout.setVisibility(View.VISIBLE);
            }

            BaseDialogFragment2.pendingParams.remove("label");
        }
    }
}
