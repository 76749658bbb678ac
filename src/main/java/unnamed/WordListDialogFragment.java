package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.lang.ref.WeakReference;

/**
 * Dialog fragment listing the BIP39 words of a byte payload.
 */

public class WordListDialogFragment extends BaseDialogFragment {

	// View elements

	public static View rootView;

	/**
	 * The root context
	 */
	public static WeakReference contextRef;

	public byte[] seed;
	public Spinner languageSpinner;

	/**
	 * contextRef must hold a Context before the view is created, because every context lookup
	 * here, including getContext(), goes through it.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Runs first so that seed is restored before it is read below.
		restoreState(savedInstanceState);

		DialogUtils.prepare(this);

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.dialog_add_word_bip39, container);

		languageSpinner = rootView.findViewById(R.id.SP_lang);

		String[] languageSpinnerElements = Bip39Languages.LANGUAGES;

		final ArrayAdapter<String> sensorArrayAdapter = new ArrayAdapter<>((Context) contextRef.get(), R.layout.select_single_choice, languageSpinnerElements);

		sensorArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
		languageSpinner.setAdapter(sensorArrayAdapter);

		final TextView TV_title = rootView.findViewById(R.id.TV_title);
		final TextView TV_message = rootView.findViewById(R.id.TV_message);

		TV_title.setText(((Context) contextRef.get()).getResources().getString(R.string.word_list));
		TV_message.setVisibility(View.VISIBLE);

		// seed must not be null. An empty seed shows an error dialog and closes instead of
		// listing words.
		final byte[] aesKeyBytes = seed;

		final String bip39language = PreferenceManager.getDefaultSharedPreferences(
				getContext()).getString("bip39_lan", "EN");

        /* Enable to see word from byte */
		if (aesKeyBytes.length > 0) {

			final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
			// Words come from the seed in the language saved under "bip39_lan", falling back to
			// "EN".
			final EntryAdapter entryAdapter = new EntryAdapter(getContext(), Bip39Languages.decodeWords(bip39language, aesKeyBytes));
			recyclerView.setAdapter(entryAdapter);

			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

			entryAdapter.notifyDataSetChanged();

			// The spinner starts on the saved language. The listener is attached afterwards and
			// receives the same adapter and bytes.
			languageSpinner.setSelection(Bip39Languages.indexOf(bip39language));

			languageSpinner.setOnItemSelectedListener(new WordSelectListener(entryAdapter, aesKeyBytes));
		} else {
			DialogUtils.createMessageDialog(0, (Context) contextRef.get(), getResources().getString(R.string.error)).show();
			dismiss();
		}

		return rootView;
	}

	/**
	 * Override onStart
	 */
	@Override
	public void onStart() {
		super.onStart();

		// When there is no dialog, there is no window to adjust.
		if (null != getDialog()) {
			final WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

			getDialog().getWindow().setAttributes(lp);
			// Fills the screen in both directions, and the fullscreen flag above also hides the
			// status bar.
			getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			WindowUtils.applyStyle(0, getDialog().getWindow());
		}
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// The no-title feature is requested right after creation, because Android requires
		// requestFeature before any content is added to the window.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		//Prevent dialog box from getting title
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
	}

	@Override
	public Context getContext() {
		// Returns the weakly held context, so this is null once that context has been collected.
		return (Context) contextRef.get();
	}
}
