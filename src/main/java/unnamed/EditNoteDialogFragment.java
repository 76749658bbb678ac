package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Alert Dialog Fragment to input a label/note. 
 */
public class EditNoteDialogFragment extends BaseDialogFragment2 {

	public TextView cptNoteText;
	public TextView cptLabelText;
	public TextInputEditText TET_label;
	public TextInputEditText TET_note;

	// TextWatcher for note field
	public final CharCounterWatcher watcherNote = new CharCounterWatcher(this, 0);
	// TextWatcher for label field
	public final CharCounterWatcher watcherLabel = new CharCounterWatcher(this, 1);
	public final DigitClickListener myOnPositiveClickListener = new DigitClickListener(15, this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		restoreState(savedInstanceState);
		DialogUtils.applyStyle(this);
		if (dialog.getWindow() != null) {
			WindowUtils.applyFlags(0, dialog.getWindow());
		}

		//ini view
		int layoutId = R.layout.dialog_add_note;
		View view = inflater.inflate(layoutId, container);
		bindViews(view);
		TET_note.addTextChangedListener(watcherNote);
		TET_label.addTextChangedListener(watcherLabel);
		mButtonPositive.setOnClickListener(myOnPositiveClickListener);
		mButtonPositive.setEnabled(false);

		if (prefill != null) {
			if (prefill.get("label") != null) TET_label.setText((CharSequence) prefill.get("label"));
			if (prefill.get("data") != null) TET_note.setText((CharSequence) prefill.get("data"));
		}
		return view;
	}

	@Override
	public final void bindViews(View view) {
		super.bindViews(view);
		TET_label = view.findViewById(R.id.TET_label);
		cptLabelText = view.findViewById(R.id.cptLabelText);
		cptNoteText = view.findViewById(R.id.TV_cptNoteText);
		TET_note = view.findViewById(R.id.TET_note);
	}
}
