package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.freemindtronic.EviPro.R;

import java.util.Objects;

public class YesNoDialog extends BaseDialogFragment {

	/**
	 * These values are held in static fields, so all instances share them. A later newInstance
	 * replaces the texts and callback of any dialog still showing.
	 */
	public static String message;
	public static String toolbarTitle;
	public static String title;
	public static ChoiceCallback callback;

	public YesNoDialog() {
	}

	public static YesNoDialog newInstance(
			String toolbarTitle, String title, String message, ChoiceCallback callback
	) {
		// Nothing goes into the fragment arguments. The view reads only the static values.
		YesNoDialog dialog = new YesNoDialog();

		YesNoDialog.toolbarTitle = toolbarTitle;
		YesNoDialog.title = title;
		YesNoDialog.message = message;
		YesNoDialog.callback = callback;

		return dialog;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.applyStyle(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_yes_no, container);

		// Ensure that there will be no background
		if (Objects.requireNonNull(getDialog()).getWindow() != null) {
			Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(
					new ColorDrawable(0)
			);
		}

		DialogUtils.applyStyle(this);

		// Views' initializations
		TextView tvTitle = view.findViewById(R.id.TV_title); // Title of the message
		TextView tvMessage = view.findViewById(R.id.TV_message); // The message itself
		Button btnYes = view.findViewById(R.id.BT_yes); // Yes button
		Button btnNo = view.findViewById(R.id.BT_no); // No button
		Toolbar toolbar = view.findViewById(R.id.toolbar);

		toolbar.setTitle(toolbarTitle);

		tvTitle.setText(title);
		tvMessage.setText(message);

		// Mode 0 is the yes button and mode 1 is the no button.
		btnYes.setOnClickListener(new ToggleClickListener(this, 0));

		btnNo.setOnClickListener(new ToggleClickListener(this, 1));

		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		// callback must be set before the dialog is dismissed.
		callback.onDismissed();
	}
}
