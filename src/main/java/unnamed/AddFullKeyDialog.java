/*
 * Dialog fragment for entering a key entry's label, PIN, pairing value and admin flag.
 * onCreateView restores saved state, prepares the dialog window, inflates the layout and calls
 * bindViews. Only after that does it attach the label watcher and the confirm listener, because
 * the input fields stay null until bindViews assigns them. bindViews fills the fields from
 * pendingParams when it is present, and otherwise shows the static fullKeyId as text in the id
 * label.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

public class AddFullKeyDialog extends BaseDialogFragment2 {

	public TextInputEditText labelInput;
	public TextInputEditText pinInput;
	public TextInputEditText pairingInput;
	public CheckBox isAdmin;
	public TextView uidLabel;
	public TextView cptLabelView;

	/**
	 * Static, so every instance shares it, and it is read whenever a dialog binds without
	 * pendingParams.
	 */
	public static byte[] fullKeyId;

	public final DigitClickListener submitClickListener =
			new DigitClickListener(14, this);
	public final InputTextWatcher labelTextWatcher =
			new InputTextWatcher(7, this);

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		restoreState(savedInstanceState);

		DialogUtils.prepareDialog(this);
		if (getDialog().getWindow() != null) {
			WindowUtils.setWindowBackground(0, getDialog().getWindow());
		}
		View view = inflater.inflate(
				com.freemindtronic.EviPro.R.layout.dialog_add_fullkey, container);
		bindViews(view);
		labelInput.addTextChangedListener(labelTextWatcher);
		confirmButton.setOnClickListener(submitClickListener);
		return view;
	}

	@Override
	public final void bindViews(View view) {
		// The superclass binds first; confirmButton, used in onCreateView, is not assigned in this
		// class, so it must come from that call.
		super.bindViews(view);

		isAdmin = view.findViewById(com.freemindtronic.EviPro.R.id.CB_isAdmin);
		labelInput = view.findViewById(com.freemindtronic.EviPro.R.id.TET_label);
		pinInput = view.findViewById(com.freemindtronic.EviPro.R.id.TET_PIN);
		pairingInput = view.findViewById(com.freemindtronic.EviPro.R.id.TET_pairing);
		cptLabelView = view.findViewById(com.freemindtronic.EviPro.R.id.cptLabelText);
		TextView uuidView2 = uidLabel = view.findViewById(com.freemindtronic.EviPro.R.id.TV_UUID);
		if (pendingParams != null) {
			// Without a password entry the dialog reports an error and dismisses itself before any
			// field is filled.
			if (pendingParams.get("password") == null) {
				DialogUtils.createMessageDialog(
						hostActivity, hostActivity.getResources().getString(com.freemindtronic.EviPro.R.string.error)).show();
				dismiss();
				return;
			}
			// A cast failure here shows the error dialog but leaves this dialog open, and fields
			// set before the failure keep their values.
			try {
				labelInput.setText((CharSequence) pendingParams.get("label"));
				pinInput.setText((CharSequence) pendingParams.get("password"));
				pairingInput.setText((CharSequence) pendingParams.get("number"));
				// parseBoolean yields false for null and for any text other than "true" in any
				// letter case.
				isAdmin.setChecked(Boolean.parseBoolean(
						(String) pendingParams.get("account_type")));
				uidLabel.setText((CharSequence) pendingParams.get("id"));
			} catch (Exception e) {
				DialogUtils.createMessageDialog(
						hostActivity, hostActivity.getResources().getString(com.freemindtronic.EviPro.R.string.error)).show();
			}
		} else {
			 // uuidView2 and uidLabel refer to the same view.
			 uuidView2.setText(
					DialogUtils.bytesToString(fullKeyId));
		}
	}
}
