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
	 * These static fields hold the values of the latest newInstance call. Each dialog keeps its
	 * own texts in its arguments and its own callback in an instance field.
	 */
	public static String message;
	public static String toolbarTitle;
	public static String title;
	public static ChoiceCallback callback;

	private static final String ARG_TOOLBAR_TITLE = "toolbarTitle";
	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";

	public ChoiceCallback choiceCallback;

	public YesNoDialog() {
	}

	public static YesNoDialog newInstance(
			String toolbarTitle, String title, String message, ChoiceCallback callback
	) {
		// The texts go into the fragment arguments so they survive recreation.
		YesNoDialog dialog = new YesNoDialog();
		Bundle args = new Bundle();
		args.putString(ARG_TOOLBAR_TITLE, toolbarTitle);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		dialog.setArguments(args);
		dialog.choiceCallback = callback;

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

		Bundle args = getArguments();
		toolbar.setTitle(args != null ? args.getString(ARG_TOOLBAR_TITLE) : toolbarTitle);

		tvTitle.setText(args != null ? args.getString(ARG_TITLE) : title);
		tvMessage.setText(args != null ? args.getString(ARG_MESSAGE) : message);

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
		// The callback is not restored after process death, so it may be null.
		if (choiceCallback != null) {
			choiceCallback.onDismissed();
		}
	}
}
