/*
 * Dialog fragment for entering a label and a note. onCreateView restores saved state, prepares the
 * dialog and its window, inflates the layout and binds the views. It then attaches one watcher to
 * each input and wires the confirm listener to the confirm button. Finally it pre-fills the inputs
 * from pendingParams when they are present.
 */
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

	public TextView noteText;
	public TextView labelText;
	public TextInputEditText labelInput;
	public TextInputEditText dataInput;

	// TextWatcher for note field
	public final CharCounterWatcher watcherNote = new CharCounterWatcher(this, 0);
	// TextWatcher for label field
	public final CharCounterWatcher watcherLabel = new CharCounterWatcher(this, 1);
	/**
	 * The listener is given this fragment, so the click can act on the fragment's fields.
	 */
	public final DigitClickListener myOnPositiveClickListener = new DigitClickListener(15, this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Saved state is restored first, so pendingParams is available when the inputs are
		// pre-filled below.
		restoreState(savedInstanceState);
		DialogUtils.prepareDialog(this);
		if (getDialog().getWindow() != null) {
			// The window is configured only when the dialog has one; getWindow() can return null.
			WindowUtils.configureWindow(0, getDialog().getWindow());
		}

		//ini view
		int layoutId = R.layout.dialog_add_note;
		// With a non-null container, this inflate overload also attaches the inflated view to that
		// container.
		View view = inflater.inflate(layoutId, container);
		bindViews(view);
		// Watchers are attached before the inputs are pre-filled, so text set from pendingParams
		// fires them like typed text.
		dataInput.addTextChangedListener(watcherNote);
		labelInput.addTextChangedListener(watcherLabel);
		confirmButton.setOnClickListener(myOnPositiveClickListener);
		// The button starts disabled whatever the pre-filled content is.
		confirmButton.setEnabled(false);

		if (pendingParams != null) {
			// Values are cast to CharSequence, so a stored value of another type throws
			// ClassCastException here.
			if (pendingParams.get("label") != null) labelInput.setText((CharSequence) pendingParams.get("label"));
			if (pendingParams.get("data") != null) dataInput.setText((CharSequence) pendingParams.get("data"));
		}
		return view;
	}

	@Override
	public final void bindViews(View view) {
		// The base class binds its own views first, then this class looks up the label and note
		// widgets by id.
		super.bindViews(view);
		labelInput = view.findViewById(R.id.TET_label);
		labelText = view.findViewById(R.id.cptLabelText);
		noteText = view.findViewById(R.id.TV_cptNoteText);
		dataInput = view.findViewById(R.id.TET_note);
	}
}
