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
	public CheckBox adminCheckBox;
	public TextView uuidView;
	public TextView cptLabelView;

	public static byte[] placeholderBytes;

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
		if (dialog.getWindow() != null) {
			WindowUtils.setWindowBackground(0, dialog.getWindow());
		}
		View view = inflater.inflate(
				com.freemindtronic.EviPro.R.layout.dialog_add_fullkey, container);
		onViewCreated(view);
		labelInput.addTextChangedListener(labelTextWatcher);
		confirmButton.setOnClickListener(submitClickListener);
		return view;
	}

	@Override
	public final void onViewCreated(View view) {
		super.onViewCreated(view);

		adminCheckBox = view.findViewById(com.freemindtronic.EviPro.R.id.CB_isAdmin);
		labelInput = view.findViewById(com.freemindtronic.EviPro.R.id.TET_label);
		pinInput = view.findViewById(com.freemindtronic.EviPro.R.id.TET_PIN);
		pairingInput = view.findViewById(com.freemindtronic.EviPro.R.id.TET_pairing);
		cptLabelView = view.findViewById(com.freemindtronic.EviPro.R.id.cptLabelText);
		TextView uuidView2 = uuidView = view.findViewById(com.freemindtronic.EviPro.R.id.TV_UUID);
		if (entryData != null) {
			if (entryData.get("password") == null) {
				DialogUtils.createMessageDialog(
						activity, activity.getResources().getString(com.freemindtronic.EviPro.R.string.error)).show();
				dismissDialog(false, false);
				return;
			}
			try {
				labelInput.setText((CharSequence) entryData.get("label"));
				pinInput.setText((CharSequence) entryData.get("password"));
				pairingInput.setText((CharSequence) entryData.get("number"));
				adminCheckBox.setChecked(Boolean.parseBoolean(
						(String) entryData.get("account_type")));
				uuidView.setText((CharSequence) entryData.get(""));
			} catch (Exception e) {
				DialogUtils.createMessageDialog(
						activity, activity.getResources().getString(com.freemindtronic.EviPro.R.string.error)).show();
			}
		} else {
			 uuidView2.setText(
					DialogUtils.bytesToString(placeholderBytes));
		}
	}
}
