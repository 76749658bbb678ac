/*
 * Forwards connection, progress, error and label-selection callbacks to a
 * RemoteConnectionActivity, and keeps all working state on that activity. The main path is
 * onEnabledChanged. An enabled report shows a synchronisation notice and closes the activity.
 * Otherwise the activity's requestState picks the next step, from opening a label list dialog to
 * reading a label looked up by tag id and search key. Several branches reset requestState to NONE
 * before starting that work, so the same request is not dispatched again.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Forwards device and dialog callbacks to the RemoteConnectionActivity.
 */
public final class KeyDialogCallback implements StateListener, AdapterCallbacks {

    /**
     * Variant selector: 0 also hides progress in onReset, and 1 makes setSelected pass false
     * rather than true to onLabelSelected.
     */
    public final int type;
    public final RemoteConnectionActivity activity;

    public KeyDialogCallback(RemoteConnectionActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onEnabledChanged(final boolean enabled) {
        RemoteConnectionActivity activity1 = this.activity;
        if (enabled) {
            MessageDialog message = DialogUtils.createInfoDialog(activity1.context,
                    activity1.getResources().getString(R.string.need_synchronisation));
            message.show();
            activity1.finish();
            return;
        }
        // dispatch on the pending remote task
        switch (activity1.requestState.ordinal()) {
            // Case 2 stops when a web entry exists for currentLabel and the matching preference is
            // off: gen_log_web for PASS labels, gen_log_web_CC for CARD labels. Both preferences
            // default to true, so an unset preference never blocks.
            case 2:
                boolean passBlocked = !PreferenceManager.getDefaultSharedPreferences(activity1.context).getBoolean("gen_log_web", true)
                        && EnumNames.labelTypeName(activity1.logType).equals("PASS");
                boolean cardBlocked = !PreferenceManager.getDefaultSharedPreferences(activity1.context).getBoolean("gen_log_web_CC", true)
                        && EnumNames.labelTypeName(activity1.logType).equals("CARD");
                if (activity1.webDb.getWebByLink(activity1.currentLabel) != null && (passBlocked || cardBlocked)) {
                    MessageDialog messageDialog = DialogUtils.createMessageDialog(1, activity1.context,
                            activity1.getResources().getString(R.string.operation_unavailable));
                    messageDialog.show();
                    activity1.finish();
                    return;
                }
                activity1.menuLayout.setVisibility(View.GONE);
                ArrayList labels = activity1.labelList;
                // The request is cleared and progress hidden before the list dialog opens.
                activity1.requestState = ListTaskType.NONE;
                activity1.hideProgress();
                LabelListDialogFragment listDialog = new LabelListDialogFragment();
                DataDevice dataDevice = activity1.dataDevice;
                String[] labelNames = (String[]) activity1.logNames.toArray(new String[0]);
                String title = activity1.getResources().getString(R.string.find_by_list);
                RemoteConnectionCallbacks callbacks = new RemoteConnectionCallbacks(activity1);
                new LabelListDialogFragment();
                LabelListDialogFragment.hostRef = new WeakReference<>(activity1);
                WeakReference reference = LabelListDialogFragment.hostRef = new WeakReference<>(activity1);
                // The list dialog reads its inputs from static fields, so each one must be set
                // before show. selectedLabels and labelFilter are reset to null so that values
                // from an earlier use do not carry over.
                LabelListDialogFragment.selectedLabels = null;
                LabelListDialogFragment.labelNames = labelNames;
                LabelListDialogFragment.linkText = title;
                LabelListDialogFragment.dataDevice = dataDevice;
                LabelListDialogFragment.labels = labels;
                LabelListDialogFragment.labelFilter = null;
                // The store is opened on the context from the weak reference set just above, which
                // is this activity.
                CredentialStore database = new CredentialStore((Context) reference.get(), 3);
                LabelListDialogFragment.labelRequest = new NfcKeyStore(LabelListDialogFragment.dataDevice, database);
                listDialog.selectListener = callbacks;
                callbacks.onFinish();
                listDialog.show(activity1.getSupportFragmentManager(), "showGetEncryptionKeyDialog");
                return;
            case 3:
                activity1.menuLayout.setVisibility(View.GONE);
                // Case 3 looks up the label by the tag id and by searchUid split at byte 20: the
                // first 20 bytes are the uid and the rest is the key. For example, a 36-byte
                // searchUid gives a 20-byte uid and a 16-byte key. A searchUid shorter than 20
                // bytes makes the second copyOfRange throw.
                byte[] label = activity1.dataDevice.tag.getId();
                byte[] uid = Arrays.copyOfRange(activity1.searchUid, 0, 20);

                byte end[] = activity1.searchUid;
                byte[] key = Arrays.copyOfRange(end, 20, end.length);
                activity1.selectedEntry = activity1.searchDb.findLabelByKey(label, uid, key);

                // not found in the database: ask for the key
                if (activity1.selectedEntry == null) {
                    // With no match, requestState is left as it is and the user is asked for the
                    // key.
                    activity1.showKeyDialog();
                } else {
                    activity1.requestState = ListTaskType.NONE;
                    LabelReadTask readTask = new LabelReadTask(activity1.selectedEntry, activity1, activity1.location);
                    readTask.execute();
                }
                break;
            case 4:
                // Case 4 hides the menu and hands over to the activity's pending-list loading.
                activity1.menuLayout.setVisibility(View.GONE);
                activity1.loadPendingList();
                break;
            case 5:
                // When a label list was loaded, it is used once (the flag is cleared), narrowed to
                // entries for this tag's id, then matched against the web entry of currentLabel.
                // Otherwise the selectedEntry already on the activity is read.
                if (activity1.hasLabelList) {
                    activity1.hasLabelList = false;
                    activity1.selectedEntry = activity1.findMatchingLabel(
                            activity1.filterByUid(activity1.labelList, activity1.dataDevice.tag.getId()),
                            activity1.webDb.getWebByLink(activity1.currentLabel));
                    if (activity1.selectedEntry == null) {
                        activity1.showKeyDialog();
                        return;
                    }
                }
                activity1.requestState = ListTaskType.NONE;
                LabelReadTask readTask = new LabelReadTask(activity1.selectedEntry, activity1, activity1.location);
                readTask.execute();
                break;
            default:
                break;
        }
    }

    /**
     * Part-by-part progress reports are ignored here.
     */
    @Override
    public final void onUpdate(boolean set, int total, int currentPart, ArrayList parts, int labelId) {
    }

    @Override
    public final void onSizeChanged(final int total) {
        RemoteConnectionActivity activity1 = this.activity;
        // The new total goes straight to the activity's progress display.
        activity1.updateProgress(total);
    }

    @Override
    public final void onErrorCode(final int msgId) {
        RemoteConnectionActivity activity1 = this.activity;
        // msgId is a string resource id. The message dialog uses kind 0 here, while the blocked
        // case in onEnabledChanged uses kind 1.
        MessageDialog message = DialogUtils.createMessageDialog(0, activity1.context, activity1.getResources().getString(msgId));
        message.show();
    }

    @Override
    public final void onReset() {
        RemoteConnectionActivity activity1 = this.activity;
        // Only variant 0 hides the current progress before the reading progress is shown with 5.
        if (type == 0) {
            activity1.hideProgress();
        }
        activity1.showReadingProgress(5);
    }

    @Override
    public final void setSelected(final Label label, final boolean canSave) {
        RemoteConnectionActivity activity = this.activity;

        // A null label releases services and closes the activity in either variant. Otherwise,
        // type 1 passes false and any other type passes true to onLabelSelected.
        switch (type) {
            case 1:
                if (label == null) {
                    activity.releaseServices();
                    activity.finish();
                    return;
                }
                activity.onLabelSelected(label, false);
                break;
            default:
                if (label == null) {
                    activity.releaseServices();
                    activity.finish();
                    return;
                }
                activity.onLabelSelected(label, true);
                break;
        }
    }

    @Override
    public final void onFinish() {
        RemoteConnectionActivity activity1 = this.activity;
        // A finished operation only hides the progress view.
        activity1.hideProgress();
    }

    @Override
    public final void onIndexChanged(final int stringId) {
        RemoteConnectionActivity activity1 = this.activity;
        // stringId is a string resource shown in an info dialog, not an index value.
        MessageDialog messageDialog = DialogUtils.createInfoDialog(activity1.context,
                activity1.getResources().getString(stringId));
        messageDialog.show();
    }
}
