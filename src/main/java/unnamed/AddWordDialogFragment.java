/*
 * Shows a full-screen dialog for typing a fixed number of seed words, 24 unless wordCount is
 * changed before the view is built. onCreateView inflates a layout holding a language spinner and
 * a RecyclerView backed by WordListAdapter, and preselects the language stored in default shared
 * preferences. It hands language changes and the generate button to LanguageSelectListener and
 * GenerateClickListener. Every Context lookup goes through the static weak reference contextRef,
 * so it must be set before the dialog is created. The static rootView lives only until the dialog
 * is dismissed.
 */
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Full screen dialog to enter the words of a BIP39 seed.
 */
public class AddWordDialogFragment extends BaseDialogFragment {
    /*================================= DECLARATIONS ===================================*/
    /**
     * The helper.
     */
    public ViewHelper helper;

    /**
     * The context.
     */
    public static WeakReference contextRef;

    /**
     * The rootView.
     */
    public static View rootView;

    /**
     * The spinner.
     */
    public Spinner langSpinner;

    /**
     * The selected lang
     */
    public String selectedLang;

    /**
     * The number of word.
     */
    public int wordCount;

    /*================================== CONSTRUCTOR ===================================*/


    public AddWordDialogFragment() {
        // Default length of the word list; onCreateView treats zero or a negative value as an
        // error and dismisses the dialog.
        wordCount = 24;
    }

    /*=================================== METHODS ======================================*/

    /*------------------------------------------------------------------------------------*/
    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the static field keeps the dismissed dialog's view tree from staying reachable
        // through the class.
        rootView = null;
    }

    /*------------------------------------------------------------------------------------*/
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, which is why this happens here
        // and not in onCreateView; a missing window throws NullPointerException.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /*------------------------------------------------------------------------------------*/
    @Override
    public final void onStart() {
        super.onStart();
        // Without a dialog there is no window to resize, so the full-screen setup is skipped.
        if (getDialog() == null) {
            return;
        }
        // make the dialog fill the whole screen
        Window window = Objects.requireNonNull(getDialog().getWindow());
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  // Hides the status bar
        window.setAttributes((WindowManager.LayoutParams) params);
        // Stretches the window to MATCH_PARENT in both directions, so the dialog covers the whole
        // screen.
        Objects.requireNonNull(getDialog().getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowUtils.applyStyle(0, getDialog().getWindow());
    }

    /*------------------------------------------------------------------------------------*/
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        DialogUtils.prepare(this);
        rootView = inflater.inflate(R.layout.dialog_add_word_bip39, container);
        /*-----------------------------------------------------*/
        langSpinner = rootView.findViewById(R.id.SP_lang);
        // getContext() here is the overridden one below, so the adapter is built on the context
        // held by contextRef.
        ArrayAdapter<String> spinnerFileAdapter = new ArrayAdapter<>(getContext(), R.layout.select_single_choice, Bip39Languages.LANGUAGES);
        spinnerFileAdapter.setDropDownViewResource(R.layout.spinner_item);
        langSpinner.setAdapter(spinnerFileAdapter);

        // Reads the language under key "bip39_lan", falling back to "EN" when nothing is stored.
        selectedLang = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("bip39_lan", "EN");
        if (wordCount > 0) {
            /* INITIALISATION DU RECYCLER */
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            LinearLayout LL_validate = rootView.findViewById(R.id.LL_validate);
            // The validate bar is shown only on this branch, when a word list is built.
            LL_validate.setVisibility(View.VISIBLE);
            Button validate = rootView.findViewById(R.id.BT_Validate);
            Button generate = rootView.findViewById(R.id.BT_GenerateSeed);

            // The spinner's position is derived from the stored language code through
            // Bip39Languages.indexOf.
            langSpinner.setSelection(Bip39Languages.indexOf(selectedLang));

            // The adapter receives the recycler, language, word count and a WordCheckTarget that
            // holds this fragment, the validate button and its container.
            WordListAdapter adapter = new WordListAdapter(getContext(), recyclerView, selectedLang, wordCount, new WordCheckTarget(9, this, validate, LL_validate));

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // refresh runs only after the adapter and layout manager are attached to the recycler.
            adapter.refresh();

            // The listener is attached after the initial selection is set and gets the same
            // adapter instance built above.
            langSpinner.setOnItemSelectedListener(new LanguageSelectListener(this, adapter));
            generate.setOnClickListener(new GenerateClickListener(this, wordCount));

        } else {

            // After the toast, dismiss() closes the dialog, yet rootView is still returned to the
            // caller.
            DialogUtils.makeToast(0, (Context) contextRef.get(), this.getResources().getString(R.string.error)).show();

            dismiss();
        }


        return rootView;
    }

    /*------------------------------------------------------------------------------------*/
    @Override
    public final Context getContext() {

        // Throws NullPointerException if contextRef was never assigned, and returns null once the
        // referenced context has been garbage collected.
        return (Context) contextRef.get();
    }

}
