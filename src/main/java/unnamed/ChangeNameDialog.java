/*
 * Dialog for editing a name that is stored under the shared preference "gen_log_name" and shown in
 * the static globalActivity's nameExtensionText. onCreateView builds the layout, hooks up the key,
 * focus and click listeners, and focuses the text field. saveName writes the value, updates the
 * activity's text and closes the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrobex.app.Global.GlobalParameterActivity;

public class ChangeNameDialog extends BaseDialogFragment
{
    public EditText nameField;
    public ImageButton resetButton;
    /**
     * Static and read by saveName, so it must be set before saveName runs, or the preference write
     * has no context.
     */
    public static GlobalParameterActivity globalActivity;
    public Button okButton;
    public Button cancelButton;
    /**
     * The same listener class, told apart by index: 0 for cancel, 1 for ok, and 2 for the reset
     * button created in onCreateView.
     */
    public final IndexedClickListener cancelClickListener = new IndexedClickListener(this, 0);
    public final IndexedClickListener okClickListener = new IndexedClickListener(this, 1);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle extras)
    {
        this.restoreState(extras);
        DialogFactory.applyDialogStyle(this);
        Window window = this.getDialog().getWindow();
        if (window != null)
            WindowUtils.applyWindowFlags(0, window);

        View rootView = layoutInflater.inflate(com.freemindtronic.EviPro.R.layout.dialog_change_name, viewGroup);

        resetButton = rootView.findViewById(com.freemindtronic.EviPro.R.id.IB_reset);
        nameField = rootView.findViewById(com.freemindtronic.EviPro.R.id.ET_name);
        TextView titleView = rootView.findViewById(com.freemindtronic.EviPro.R.id.TV_message);

        titleView.setText(com.freemindtronic.EviPro.R.string.HintText);

        // An empty array replaces any filters the field had, so a length limit from the layout no
        // longer applies.
        nameField.setFilters(new InputFilter[0]);
        nameField.setOnKeyListener(new KeyListener(this, 0));
        nameField.setOnFocusChangeListener(new FocusListener(0, this));
        nameField.requestFocus();

        okButton = rootView.findViewById(com.freemindtronic.EviPro.R.id.BT_ok);
        cancelButton = rootView.findViewById(com.freemindtronic.EviPro.R.id.BT_cancel);

        resetButton.setOnClickListener(new IndexedClickListener(this, 2));
        resetButton.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(okClickListener);
        cancelButton.setOnClickListener(cancelClickListener);

        return rootView;
    }

    public final void saveName()
    {
        GlobalParameterActivity gpActivity = globalActivity;
        String fileName = nameField.getText().toString();

        // apply writes in the background, so the text view below updates without waiting for the
        // disk write.
        PreferenceManager.getDefaultSharedPreferences(gpActivity)
                .edit()
                .putString("gen_log_name", fileName)
                .apply();

        gpActivity.nameExtensionText.setText(fileName);

        this.dismiss();
    }
}
