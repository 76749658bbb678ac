/*
 * Full-screen dialog for picking a label type. onCreateView inflates the layout, opens the
 * expandable list, and builds the label names from EnumNames filtered by filterMode and, if set,
 * by searchTerms. With more than one name it fills a RecyclerView whose selections go to
 * LabelSelectedListener. The search button gets the same list and input field. onCreateDialog
 * removes the title bar and onStart stretches the window. The static fields are shared by every
 * instance, and dialogView is cleared when the view is destroyed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import net.cachapa.expandablelayout.ExpandableLayout;

public class LabelSearchDialogFragment extends BaseDialogFragment {
    /**
     * Static, so shared by every instance; onCreateView reads contextRef, filterMode and
     * searchTerms and never assigns them.
     */
    public static WeakReference contextRef;
    public static int filterMode;
    public static String[] searchTerms;
    public static View dialogView;
    public static ListCallback labelStore;
    /**
     * Has one slot per label name, is reallocated on each onCreateView, and its entries start as
     * null, not false.
     */
    public Boolean[] selectionStates;
    public static ArrayList labelResults;

    public LabelSearchDialogFragment() {
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        restoreState(savedInstanceState);
        DialogUtils.setupDialog(LabelSearchDialogFragment.this);
        // With a non-null container, the two-argument inflate attaches to it and returns the
        // container itself.
        dialogView = inflater.inflate(R.layout.dialog_get_label_list_pwd, container);
        // Make the views of the dialog visible
        final LinearLayout lnlMain = dialogView.findViewById(R.id.LL_main);
        lnlMain.setVisibility(View.VISIBLE);
        final RelativeLayout mainLayout = dialogView.findViewById(R.id.main);
        final ExpandableLayout expandableLayout = dialogView.findViewById(R.id.EL_frag_list);
        final ImageButton searchB = dialogView.findViewById(R.id.IB_search);
        searchB.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        expandableLayout.setExpanded(true, true);
        // Get the list of labels
        ArrayList labelNamesList;
        // A label is kept only if its exact name appears in searchTerms and isLabelAllowed accepts
        // it for filterMode. For example, terms {"OTP", "NOTE"} yield at most those two, in code
        // order.
        if (searchTerms != null) {
            String[] terms = searchTerms;
            int mode = filterMode;
            labelNamesList = new ArrayList();
            for (int labelType : EnumNames._values()) {
                if (Arrays.asList(terms).contains(EnumNames.labelTypeName(labelType))
                        && DialogUtils.isLabelAllowed(mode, EnumNames.labelTypeName(labelType))) {
                    labelNamesList.add(EnumNames.labelTypeName(labelType));
                }
            }
        } else {
            // Without terms, the list holds every label type that isLabelAllowed accepts for
            // filterMode.
            int mode = filterMode;
            labelNamesList = new ArrayList();
            for (int labelType : EnumNames._values()) {
                if (DialogUtils.isLabelAllowed(mode, EnumNames.labelTypeName(labelType))) {
                    labelNamesList.add(EnumNames.labelTypeName(labelType));
                }
            }
        }
        // Sized from the filtered list, so it has exactly one slot per entry in labelNamesList.
        selectionStates = new Boolean[labelNamesList.size()];
        // With zero or one name the RecyclerView gets no adapter, and the label icon and title
        // stay as inflated.
        if (labelNamesList.size() > 1){
            // Get the RecyclerView of the dialog
            final RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
            final ImageView imageView = dialogView.findViewById(R.id.IV_Label);
            final TextView textView = dialogView.findViewById(R.id.TV_link);
            // contextRef must still hold a Context here, because the result of get() is cast and
            // used directly.
            textView.setText(((Context) contextRef.get()).getResources().getString(R.string.search_labels));
            imageView.setVisibility(View.GONE);
            // Setup the recycler view
            LabelTypeAdapter adapter = new LabelTypeAdapter(requireContext(), labelNamesList, new LabelSelectedListener(LabelSearchDialogFragment.this));
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
            recyclerView.setLayoutManager(layoutManager);
        }
        final EditText labeltext = dialogView.findViewById(R.id.ET_LabelToFind);
        // The listener is attached even when the list has zero or one entry.
        searchB.setOnClickListener(new SearchClickListener(LabelSearchDialogFragment.this, labelNamesList, labeltext, expandableLayout));
        return dialogView;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // getDialog() returns null when the fragment is not shown as a dialog, and the styling is
        // skipped then.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();

            // Configure the dialog's appearance
            if (window != null) {
                // Make dialog fullscreen
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The OR keeps any window flags already set.
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

                window.setAttributes(layoutParams);
                // Size is set after the attributes are applied so that both dimensions fill the
                // screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                WindowUtils.applyWindowStyle(0, window);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog has content, which is why it happens here
        // rather than in onStart.
        if (dialog.getWindow() != null) {
            // Hide the default title bar
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference keeps the destroyed view tree from being held by the
        // class.
        dialogView = null;
    }
}
