/*
 * Dialog fragment that lets the user pick a label stored for the current NFC tag. setup must run
 * first: it fills the static fields that every instance shares (host activity, device, filter, key
 * store, callback). onCreateView then shows already known labels, starts a LabelFetchTask when no
 * fetch result exists yet, or passes the stored result code to loadLabels. loadLabels turns that
 * code into an error or warning dialog, or reads labels from a CredentialStore. showLabels removes
 * labels already selected and then lists the rest, auto-selects a single one, or reports that none
 * are left.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Handles the Label list
 */

public class LabelListDialogFragment extends BaseDialogFragment {

    /**
     * Static, so it outlives any one fragment instance. -2 means no fetch result yet; loadLabels
     * treats -1 and 0 as failures and reads the store for any other value.
     */
    public static int resultCode = -2;

    /**
     * These static fields are shared by every instance and are overwritten by each setup call.
     */
    public static NfcKeyStore labelRequest;
    public static DataDevice dataDevice;
    /**
     * showLabels removes each entry whose id matches a listed label, so this list shrinks as
     * labels are shown.
     */
    public static List selectedLabels;
    public static String labelFilter;
    /**
     * Label types used only when labelFilter is null; with more than one type, each row shows its
     * type icon.
     */
    public static String[] labelNames;
    public static String linkText;
    /**
     * When non-empty, onCreateView shows these directly instead of fetching or reading the store.
     */
    public static List labels;
    public ImageView flavorImage;

    public LinearLayout listLayout;
    public AdapterCallbacks selectListener;


    /**
     * A weak reference, so the dialog does not keep the host activity alive; it is only assigned
     * in setup.
     */
    public static WeakReference hostRef;

    /**
     * Throws NullPointerException if setup has not run, and returns null once the activity has
     * been collected.
     */
    public static BaseActivity getHostActivity() {
        return (BaseActivity) hostRef.get();
    }

    public static View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // State is restored before the layout is inflated.
        restoreState(savedInstanceState);

        DialogUtils.prepare(this);

        rootView = inflater.inflate(R.layout.dialog_get_label_list_pwd, container);

        listLayout = (LinearLayout) rootView.findViewById(R.id.LL_main);

        flavorImage = (ImageView) rootView.findViewById(R.id.IV_flav);


        // With no filter the list may mix types, so a type icon is shown per row.
        if (labels != null && labels.size() > 0) {
            showLabels(labels, labelFilter == null);
        }
        // no result yet: fetch the labels first
        else if (resultCode == -2) {
            // The fetch task reports back through these callbacks, which hold this fragment.
            DispatchingCallbacks callbacks = new DispatchingCallbacks(20, this);
            LabelFetchTask task = new LabelFetchTask(getHostActivity(), callbacks, labelRequest, 0);
            task.execute();
        } else {
            //load labels
            loadLabels(resultCode);
        }

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar while
            // the dialog is shown.
            params.flags |= 1024;
            getDialog().getWindow().setAttributes(params);
            // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
            getDialog().getWindow().setLayout(-1, -1);
            WindowUtils.applyMode(0, getDialog().getWindow());
        }


    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, so this happens here rather
        // than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
        return dialog;
    }


    /**
     * Shows an error or loads the labels, according to the fetch result code.
     *
     * @param svcCode the result code of the fetch.
     */
    public final void loadLabels(int svcCode) {

        try {
            MessageDialog dialog;
            // Any failure here dismisses the fragment right after the message dialog is shown, so
            // nothing is listed.
            if (svcCode == -1) {
                dialog = DialogUtils.errorDialog((Context) hostRef.get(), getResources().getString(R.string.toast_ma_err12));
                dialog.show();
                dismiss();
            } else if (svcCode == 0) {
                dialog = DialogUtils.warningDialog(0, (Context) hostRef.get(), getResources().getString(R.string.toast_ma_err10));
                dialog.show();
                dismiss();
            } else {
                CredentialStore s = new CredentialStore((Context) hostRef.get(), 1);
                if (labelFilter != null) {
                    // Reads the labels of one type that belong to the tag id of the current
                    // device.
                    List<Label> items = s.getLabelsOfType(labelFilter, dataDevice.tag.getId());
                    showLabels(items, false);
                } else {
                    List<Label> items = s.getLabelsOfPidAndTypes(dataDevice.tag.getId(), labelNames);
                    // Type icons are shown only when more than one type was requested, e.g. two
                    // names give mixed rows.
                    showLabels(items, labelNames != null && labelNames.length > 1);
                }
            }
        } catch (Exception e) {
            DialogUtils.errorDialog((Context) hostRef.get(), getResources().getString(R.string.toast_ma_err12)).show();
            dismiss();
        }
    }

    /**
     * Shows the list of labels.
     *
     * @param labels the fetched label list.
     */
    public final void showLabels(List<Label> labels, boolean displayFlavor) {


        if (listLayout.getVisibility() == View.GONE) {
            listLayout.setVisibility(View.VISIBLE);
        }
        // Removes shown labels that are already selected, from both lists. Example: label ids
        // 1,2,3 and selected id 2 leave labels 1,3 and an empty selection, after which the loop
        // stops early.
        if (selectedLabels != null) {
            for (Iterator<Label> iter = labels.iterator(); iter.hasNext(); ) {
                Label label = iter.next();
                if (selectedLabels.size() == 0)
                    break;
                for (Iterator<Label> selectedIter = selectedLabels.iterator(); selectedIter.hasNext(); ) {
                    Label selectedLabel = selectedIter.next();
                    if (label != null && selectedLabel != null) {
                        if (label.id == selectedLabel.id) {
                            iter.remove();
                            selectedIter.remove();
                        }
                    }
                }
            }
        }

        // Views are looked up only when at least one label survived the filtering above.
        if (labels.size() > 0) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            final ImageView labelIcon = (ImageView) rootView.findViewById(R.id.IV_Label);
            EditText labelFilterEditText = (EditText) rootView.findViewById(R.id.ET_LabelToFind);
            ExpandableLayout expandableLayout = (ExpandableLayout) rootView.findViewById(R.id.EL_frag_list);

            TextView labelTextView = (TextView) rootView.findViewById(R.id.TV_link);
            labelTextView.setText(linkText);

            // The item listener gets the filter field, icon and expandable layout so it can update
            // them when a row is picked.
            LabelListAdapter listAdapter = new LabelListAdapter(getContext(), new ExpandItemListener(this, labelFilterEditText, displayFlavor, labelIcon, expandableLayout));
            recyclerView.setAdapter(listAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            if (labelFilter != null) {
                labelIcon.setImageDrawable(DialogUtils.labelIcon((Context) hostRef.get(), labelFilter));
            } else {
                labelIcon.setVisibility(View.INVISIBLE);
            }

            // The text filter is only attached when there is more than one label to choose from.
            if (labels.size() > 1) {

                TextWatcher filterTextWatcher = new LabelTextWatcher(labelFilterEditText, labels, listAdapter, displayFlavor);
                labelFilterEditText.addTextChangedListener(filterTextWatcher);
                if (!displayFlavor) {
                    // Without per-row icons, the header icon shows the type of the first label as
                    // the type of the whole list.
                    flavorImage.setImageDrawable(DialogUtils.labelIcon((Context) hostRef.get(), ((Label) labels.get(0)).type));
                }

                listAdapter.showIcons = displayFlavor;
                // The adapter gets its own copy of the list, while the text watcher keeps the
                // original.
                listAdapter.items = new ArrayList(labels);
                listAdapter.notifyDataSetChanged();

                expandableLayout.setExpanded(true, true);
            } else if (labels.size() == 1) {
                DialogUtils.infoDialog(0, (Context) hostRef.get(), ((Label) labels.get(0)).name).show();
                Label label = (Label) labels.get(0);
                AdapterCallbacks callbacks = selectListener;
                if (callbacks != null) {
                    callbacks.setSelected(label, false);
                }
                dismiss();
            } else {
                LinearLayout searchLayout = (LinearLayout) rootView.findViewById(R.id.LL_search);
                searchLayout.setVisibility(View.GONE);

                DialogUtils.warningDialog(0, (Context) hostRef.get(), getResources().getString(R.string.no_label_found_for)).show();
                dismiss();
            }
        } else {
            // Every label was already selected (or none came back), so a warning is shown and the
            // dialog closes.
            DialogUtils.warningDialog(0, (Context) hostRef.get(), getResources().getString(R.string.remote_error_label)).show();
            dismiss();
        }
    }

    /**
     * Sets the dialog fragment : DataDevice, Label filter, the dialog Link text and the callbacks
     * to notify the calling activity.
     *
     * @param activity       The BaseActivity context
     * @param dataDevice     The NFC device.
     * @param labelType      The type to filter
     * @param linkText       the text
     * @param selectCallback the callback to notify the activity
     */
    public final void setup(BaseActivity activity, DataDevice dataDevice, String labelType, String linkText, AdapterCallbacks selectCallback) {

        // Must run before onCreateView, which reads hostRef through getHostActivity and
        // getContext.
        hostRef = new WeakReference<>(activity);


        this.labelFilter = labelType;
        this.linkText = linkText;
        this.dataDevice = dataDevice;
        // This store, built with mode 3, backs the NfcKeyStore that LabelFetchTask later reads
        // through.
        CredentialStore store = new CredentialStore((Context) hostRef.get(), 3);
        this.labelRequest = new NfcKeyStore(dataDevice, store);
        // Clearing both lists makes the next onCreateView fetch or load labels instead of reusing
        // earlier ones.
        this.selectedLabels = null;
        this.labels = null;
        this.selectListener = selectCallback;
        // The callback is told onFinish as soon as setup ends, before the dialog is shown; a null
        // callback throws here.
        selectCallback.onFinish();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Returns the host activity, not the fragment's attached context, so views built here use the
     * activity even before attachment.
     */
    @Override
    public final Context getContext() {
        return (Context) hostRef.get();
    }

}
