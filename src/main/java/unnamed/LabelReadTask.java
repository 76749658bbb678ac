/*
 * Reads one label from an NFC tag as an AsyncTask for whichever activity launched it. Construction
 * binds the activity and takes its device, tag reader and label database. onPreExecute shows a
 * reading dialog and finds the label's position from a Label entry, a name or raw data.
 * doInBackground runs a ReadRunnable thread and reports progress from the reader's block index,
 * and onPostExecute closes the dialog, shows an error toast or opens a PinEntryDialog, then resets
 * the activity's state.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Autofill.ui.AutofillSearchActivity;
import com.lorrobex.Bluetooth.BluetoothInputStickActivity;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.beam.activity.EviBeamActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public final class LabelReadTask extends AsyncTask<Void, Integer, Void> {
    // currently read label
    public final Label initialEntry;
    /**
     * Set by the name constructor, then replaced by the stored name on a match or by the
     * database's name in the data search. It is filled from initialEntry before the PIN dialog if
     * it is still null.
     */
    public String labelName;
    public CredentialStore labelDatabase;
    /**
     * Raw label data from the third constructor; final, and null for the other two.
     */
    public final byte[] labelData;
    /**
     * Slot of the label on the tag, set in onPreExecute; -1 means not found.
     */
    public int labelPos;
    public NfcKeyStore tagReader;
    /**
     * Public field this class never assigns; onPostExecute opens the PIN dialog only when both it
     * and secretData are non-null.
     */
    public BlockchainEntry options;
    public byte[] secretData;

    /**
     * Held weakly so the task does not keep the activity alive; every use reads it again and may
     * get null.
     */
    public WeakReference activityRef;
    /**
     * Set by bindActivity from UIUtils.resolveThemeBytes for every activity type, supported or
     * not.
     */
    public byte[] sessionKey;

    /**
     * True once onPreExecute has located the label; doInBackground starts a read only when it is
     * set.
     */
    public boolean labelFound;
    public DataDevice device;


    /**
     * Value sent as progress: it rises once per block change during the read and once more before
     * the PIN dialog.
     */
    public int progressCount;
    /**
     * Last block index seen by the polling loop, used to detect changes.
     */
    public int lastProgress;

    /**
     * Outcome read by onPostExecute: 0 means success, 1 means the label was not found or the read
     * threw, 2 means no tag reader, and 3 and 4 show their own toasts. doInBackground keeps a 3
     * that is already set.
     */
    public int errorCode;
    public Location location;

    /**
     * The three constructors differ only in the key used to find the label (a stored Label, its
     * name, or its data); each leaves the other two null and resets error and progress.
     */
    public LabelReadTask(Label entry, BaseActivity activity, Location location) {
        labelName = null;
        labelData = null;
        initialEntry = entry;
        errorCode = 0;
        labelFound = false;
        progressCount = 0;

        bindActivity(activity, location);
    }

    public LabelReadTask(String label, BaseActivity activity, Location location) {
        labelName = label;
        labelData = null;
        initialEntry = null;
        errorCode = 0;
        labelFound = false;
        progressCount = 0;
        bindActivity(activity, location);
    }

    public LabelReadTask(byte[] labelData, BaseActivity activity, Location location) {
        labelName = null;
        this.labelData = labelData;
        initialEntry = null;
        errorCode = 0;
        labelFound = false;
        progressCount = 0;
        bindActivity(activity, location);
    }

    /**
     * Stores a crypto id for a label on the current tag, only for the types SYMMETRIC_ENCRYPTION
     * and FULLKEY. A null map, any other type, a label key mapped to null, or an id that fails
     * Base64 decoding returns without writing.
     */
    public final void saveLabel(Map cryptoData) {
        if (cryptoData == null) return;
        if (!((String) cryptoData.get("type")).equals("SYMMETRIC_ENCRYPTION") && !((String) cryptoData.get("type")).equals("FULLKEY"))
            return;

        if (cryptoData.containsKey("label") && cryptoData.get("label") == null) {
            return;
        }

        try {
            // Flag 11 combines Base64.URL_SAFE, NO_WRAP and NO_PADDING, and a malformed id throws
            // IllegalArgumentException, which is caught below. A FULLKEY id must also pass this
            // check even though it is later decoded as hex.
            if (cryptoData.containsKey("id") && Base64.decode((String) cryptoData.get("id"), 11) == null) {
                return;
            }
        } catch (IllegalArgumentException e) {
            return;
        }

        // Writes only when the tag has no data for this label yet, except under a UserActivity,
        // where existing data is overwritten.
        if (labelDatabase.getLabelData((String) cryptoData.get("label"), device.tag.getId()) == null || activityRef.get() instanceof UserActivity) {
            byte[] cryptoId;
            // FULLKEY ids go through NetUtils.hexToBytes; symmetric ids are Base64-decoded with
            // the same flags checked above.
            if (((String) cryptoData.get("type")).equals("FULLKEY")) {
                cryptoId = NetUtils.hexToBytes((String) cryptoData.get("id"));
            } else {
                cryptoId = Base64.decode((String) cryptoData.get("id"), 11);
            }
            labelDatabase.updateLabelData((String) cryptoData.get("label"), device.tag.getId(), cryptoId);
        }
    }

    /**
     * Sends a progress value to the dialog of whichever activity type is bound. Other types, a
     * collected activity, or an AutofillSearchActivity below API 26 receive nothing.
     * doInBackground calls it from the worker thread.
     */
    public final void updateProgress(int progress) {
        if (activityRef.get() instanceof UserActivity)
            ((UserActivity) activityRef.get()).updateProgressDialog(progress);
        else if (activityRef.get() instanceof NfcMainActivity)
            ((NfcMainActivity) activityRef.get()).updateProgress(progress);
        else if (activityRef.get() instanceof EviFileActivity)
            ((EviFileActivity) activityRef.get()).progressDialog.setProgress(progress);
        else if (activityRef.get() instanceof EviCryptActivity)
            ((EviCryptActivity) activityRef.get()).progressDialog.setProgress(progress);
        else if (activityRef.get() instanceof RemoteConnectionActivity) ((RemoteConnectionActivity) activityRef.get()).updateProgress(progress);
        else if (activityRef.get() instanceof BluetoothInputStickActivity)
            ((BluetoothInputStickActivity) activityRef.get()).updateProgress(progress);
        else if (activityRef.get() instanceof EviBeamActivity)
            ((EviBeamActivity) activityRef.get()).updateProgressDialog(progress);
        else if (activityRef.get() instanceof AutofillSearchActivity && Build.VERSION.SDK_INT >= 26)
            ((AutofillSearchActivity) activityRef.get()).progressDialog.setProgress(progress);
    }

    /**
     * Stores the activity and location and copies the activity's device, tag reader and label
     * database, which each supported type keeps in differently named fields. For any other type,
     * or an AutofillSearchActivity below API 26, those three stay null and only sessionKey is set.
     */
    public final void bindActivity(BaseActivity activity, Location location) {
        activityRef = new WeakReference(activity);
        this.location = location;

        if (activity instanceof NfcMainActivity) {
            device = ((NfcMainActivity) activity).dataDevice;
            tagReader = ((NfcMainActivity) activity).operationGuard;
            labelDatabase = ((NfcMainActivity) activity).tagRepositoryAlt;
        } else if (activity instanceof EviCryptActivity) {
            device = ((EviCryptActivity) activity).dataDevice;
            tagReader = ((EviCryptActivity) activity).nfcSession;
            labelDatabase = ((EviCryptActivity) activity).cryptoHelper;
        } else if (activity instanceof EviFileActivity) {
            device = ((EviFileActivity) activity).dataDevice;
            tagReader = ((EviFileActivity) activity).tagSession;
            labelDatabase = ((EviFileActivity) activity).keyHelper;
        } else if (activity instanceof RemoteConnectionActivity) {
            device = ((RemoteConnectionActivity) activity).dataDevice;
            tagReader = ((RemoteConnectionActivity) activity).keyTask;
            labelDatabase = ((RemoteConnectionActivity) activity).searchDb;
        } else if (activity instanceof UserActivity) {
            device = ((UserActivity) activity).dataDevice;
            tagReader = ((UserActivity) activity).tagSession;
            labelDatabase = ((UserActivity) activity).backupTagStore;
        } else if (activity instanceof BluetoothInputStickActivity) {
            device = ((BluetoothInputStickActivity) activity).dataDevice;
            tagReader = ((BluetoothInputStickActivity) activity).inputStickSession;
            labelDatabase = ((BluetoothInputStickActivity) activity).labelDatabase;
        } else if (activity instanceof EviBeamActivity) {
            device = ((EviBeamActivity) activity).dataDevice;
            tagReader = ((EviBeamActivity) activity).tagSession;
            labelDatabase = ((EviBeamActivity) activity).secondaryDatabase;
        } else if (activity instanceof AutofillSearchActivity && Build.VERSION.SDK_INT >= 26) {
            device = ((AutofillSearchActivity) activity).dataDevice;
            tagReader = ((AutofillSearchActivity) activity).nfcReader;
            labelDatabase = ((AutofillSearchActivity) activity).cardHandler;
        } else {
            sessionKey = UIUtils.resolveThemeBytes(activity);
            return;
        }

        sessionKey = UIUtils.resolveThemeBytes(activity);
    }

    /**
     * Resets the bound activity's operation mode to NONE. EviBeamActivity and
     * AutofillSearchActivity have no branch and keep their mode.
     */
    public final void clearActivityState() {
        if (activityRef.get() instanceof UserActivity)
            ((UserActivity) activityRef.get()).setState(ActivityMode.NONE);
        else if (activityRef.get() instanceof NfcMainActivity)
            ((NfcMainActivity) activityRef.get()).currentState = OperationMode.NONE;
        else if (activityRef.get() instanceof EviFileActivity)
            ((EviFileActivity) activityRef.get()).setMode(OperationMode.NONE);
        else if (activityRef.get() instanceof EviCryptActivity)
            ((EviCryptActivity) activityRef.get()).mode = OperationMode.NONE;
        else if (activityRef.get() instanceof RemoteConnectionActivity)
            ((RemoteConnectionActivity) activityRef.get()).requestState = ListTaskType.NONE;
        else if (activityRef.get() instanceof BluetoothInputStickActivity)
            ((BluetoothInputStickActivity) activityRef.get()).setState(OperationMode.NONE);
    }

    @Override
    public final Void doInBackground(Void... voids) {
        if (labelFound) {
            progressCount = 0;
            // A located label with no reader reports errorCode 2 instead of starting the read.
            if (tagReader == null) {
                errorCode = 2;
                return null;
            }
            try {
                // The ReadRunnable runs on its own thread while this thread polls the reader; the
                // constant 1 is passed through unchanged.
                Thread readLabel = new Thread(new ReadRunnable(1, this));
                readLabel.start();

                lastProgress = 0;
                progressCount = 0;
                // report each change of the reader's block index as progress while the read runs
                do {
                    int blockIndex = tagReader.blockIndex;
                    // lastProgress starts at 0, so block indexes 0, 0, 4, 8 give two updates, with
                    // values 0 then 1. The loop spins without sleeping until the read thread ends
                    // or the task is cancelled, and & evaluates both operands on each pass.
                    if (blockIndex != lastProgress) {
                        lastProgress = blockIndex;
                        updateProgress(progressCount++);
                    }
                } while (readLabel.isAlive() & !isCancelled());
                // Marks the reader disconnected once polling stops, including after a cancel;
                // returning here keeps errorCode at 0.
                tagReader.setConnected(false);
                return null;
            } catch (Exception e) {
            }
        } else if (errorCode == 3) return null;
        // Reached when the label was not found or the read threw an exception; a 3 set earlier is
        // kept by the return above.
        errorCode = 1;
        return null;
    }

    @Override
    public final void onPreExecute() {
        // Clears the lookup result before the search below fills it in.
        labelPos = -1;
        labelFound = false;
        // Replaces any open progress dialog with the reading dialog of the bound activity type.
        // BluetoothInputStickActivity and EviBeamActivity get no dialog here.
        if (activityRef.get() instanceof UserActivity) {
            ((UserActivity) activityRef.get()).dismissProgressDialog();
            ((UserActivity) activityRef.get()).showReadLabelDialog(3);
        } else if (activityRef.get() instanceof NfcMainActivity) {
            ((NfcMainActivity) activityRef.get()).dismissDialogs();
            ((NfcMainActivity) activityRef.get()).showMessageDialog(R.string.menu_ama_read_label, R.string.progress_ama_read_label, R.string.progress_reading, 3);
        } else if (activityRef.get() instanceof EviCryptActivity) {
            ((EviCryptActivity) activityRef.get()).dismissProgressDialog();
            ((EviCryptActivity) activityRef.get()).showReadingDialog(3);
        } else if (activityRef.get() instanceof EviFileActivity) {
            ((EviFileActivity) activityRef.get()).dismissDialogs();
            ((EviFileActivity) activityRef.get()).showAmaDialog(3);
        } else if (activityRef.get() instanceof RemoteConnectionActivity) {
            ((RemoteConnectionActivity) activityRef.get()).hideProgress();
            RemoteConnectionActivity activity = (RemoteConnectionActivity) activityRef.get();
            String title = activity.context.getResources().getString(R.string.progress_reading);
            String message = activity.context.getResources().getString(R.string.progress_ama_read_label);
            activity.showProgress(3, activity.context.getResources().getString(R.string.menu_ama_read_label), message, title);
        } else if (activityRef.get() instanceof AutofillSearchActivity && Build.VERSION.SDK_INT >= 26) {
            if (((AutofillSearchActivity) activityRef.get()).progressDialog != null) {
                ((AutofillSearchActivity) activityRef.get()).progressDialog.dismiss();
            }
            ((AutofillSearchActivity) activityRef.get()).showProgressDialog(R.string.menu_ama_read_label, R.string.present_tag, R.string.progress_reading, 0);
        }


        // Any exception during the lookup is swallowed and leaves labelFound false, so
        // doInBackground then reports errorCode 1.
        try {
            // A Label given at construction is used for its pos without any database lookup; a pos
            // of -1 leaves labelFound false.
            if (initialEntry != null) {
                labelPos = initialEntry.pos;
                if (labelPos != -1) labelFound = true;
                return;
            } else {
                // Search for label
                ArrayList<Label> labels = labelDatabase.getLabelsOfPid(device.tag.getId());
                // Scans the tag's labels in order and stops at the first equal name: labels a at 0
                // and b at 3 with the name "b" give labelPos 3. With a name set, the data search
                // is skipped even when nothing matched.
                if (labelName != null) {
                    for (int i = 0; i < labels.size() && !labelFound; i++) {
                        if (labels.get(i).name.equals(labelName)) {
                            labelFound = true;
                            labelPos = labels.get(i).pos;
                            this.labelName = labels.get(i).name; // update label name
                        }
                    }
                    return;
                }
            }

            // Search for label by its data
            if (labelData != null) {
                // Position and name come from two database calls, the first keyed by device.tag
                // and the second by tagReader.tag. The name is taken even when the position is -1.
                labelPos = labelDatabase.findPosition(labelData, device.tag.getId());
                Label label = labelDatabase.getLabel(tagReader.tag.getId(), labelData);
                labelName = label.name;
                if (labelPos == -1) return;
                labelFound = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPostExecute(Void result) {

        // NfcMainActivity is reset before its dialogs close; other types are reset at the end
        // instead, except EviFileActivity and EviCryptActivity, which this method never resets.
        if (activityRef.get() instanceof NfcMainActivity) clearActivityState();

        if (activityRef.get() instanceof UserActivity) {
            ((UserActivity) activityRef.get()).dismissProgressDialog();
        } else if (activityRef.get() instanceof NfcMainActivity) {
            ((NfcMainActivity) activityRef.get()).dismissDialogs();
        } else if (activityRef.get() instanceof EviFileActivity) {
            ((EviFileActivity) activityRef.get()).dismissDialogs();
        } else if (activityRef.get() instanceof EviCryptActivity) {
            ((EviCryptActivity) activityRef.get()).dismissProgressDialog();
        } else if (activityRef.get() instanceof RemoteConnectionActivity) {
            ((RemoteConnectionActivity) activityRef.get()).hideProgress();
            RemoteConnectionActivity activity = (RemoteConnectionActivity) activityRef.get();
            activity.ipView.setText("");
            activity.textView.setVisibility(View.GONE);
            activity.progressInfoView.setVisibility(View.GONE);
            activity.titleView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
        } else if (activityRef.get() instanceof AutofillSearchActivity && Build.VERSION.SDK_INT >= 26) {
            BaseDialogFragment progressDialog = ((AutofillSearchActivity) activityRef.get()).progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } else if (activityRef.get() instanceof BluetoothInputStickActivity) {
            ((BluetoothInputStickActivity) activityRef.get()).dismissProgress();
        } else if (activityRef.get() instanceof EviBeamActivity) {
            ((EviBeamActivity) activityRef.get()).dismissProgressDialog();
        }

        // Stops after closing dialogs if the activity was collected, since the toasts and the PIN
        // dialog need a live context.
        if (activityRef.get() == null) return;
        // Each error code maps to one toast, and none of them opens the PIN dialog.
        if (errorCode == 1) {
            DialogUtils.createToast(0, (Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.toast_ma_err8)).show();
        } else if (errorCode == 2) {
            DialogUtils.createErrorToast((Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.toast_ma_err9)).show();
        } else if (errorCode == 3) {
            DialogUtils.createToast(0, (Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.toast_ma_err10)).show();
        } else if (errorCode == 4) {
            DialogUtils.createToast(0, (Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.toast_error_no_permission)).show();
        } else if (secretData != null & options != null) {
            // Falls back to the name of the Label passed to the constructor.
            if (labelName == null)
                labelName = initialEntry.name;

            // Each branch bumps progress once more and builds the same PinEntryDialog. Only the
            // IndexedItem index differs: 0 to 7 in the order UserActivity, NfcMainActivity,
            // EviFileActivity, EviCryptActivity, RemoteConnectionActivity,
            // BluetoothInputStickActivity, EviBeamActivity, AutofillSearchActivity.
            PinEntryDialog dialog = null;
            if (activityRef.get() instanceof UserActivity) {
                ((UserActivity) activityRef.get()).updateProgressDialog(progressCount++);
                dialog = new PinEntryDialog((BaseActivity) activityRef.get(), tagReader, options, secretData, location, labelName);
                dialog.dispatchTarget = new IndexedItem(this, 0);
            } else if (activityRef.get() instanceof NfcMainActivity) {
                ((NfcMainActivity) activityRef.get()).updateProgress(progressCount++);
                dialog = new PinEntryDialog((BaseActivity) activityRef.get(), tagReader, options, secretData, location, labelName);
                dialog.dispatchTarget = new IndexedItem(this, 1);
            } else if (activityRef.get() instanceof EviFileActivity) {
                ((EviFileActivity) activityRef.get()).progressDialog.setProgress(progressCount++);
                dialog = new PinEntryDialog((BaseActivity) activityRef.get(), tagReader, options, secretData, location, labelName);
                dialog.dispatchTarget = new IndexedItem(this, 2);
            } else if (activityRef.get() instanceof EviCryptActivity) {
                ((EviCryptActivity) activityRef.get()).progressDialog.setProgress(progressCount++);
                dialog = new PinEntryDialog((BaseActivity) activityRef.get(), tagReader, options, secretData, location, labelName);
                dialog.dispatchTarget = new IndexedItem(this, 3);
            } else if (activityRef.get() instanceof RemoteConnectionActivity) {
                ((RemoteConnectionActivity) activityRef.get()).updateProgress(progressCount++);
                dialog = new PinEntryDialog((BaseActivity) activityRef.get(), tagReader, options, secretData, location, labelName);
                dialog.dispatchTarget = new IndexedItem(this, 4);
            } else if (activityRef.get() instanceof BluetoothInputStickActivity) {
                ((BluetoothInputStickActivity) activityRef.get()).updateProgress(progressCount++);
                dialog = new PinEntryDialog((BaseActivity) activityRef.get(), tagReader, options, secretData, location, labelName);
                dialog.dispatchTarget = new IndexedItem(this, 5);
            } else if (activityRef.get() instanceof EviBeamActivity) {
                ((EviBeamActivity) activityRef.get()).updateProgressDialog(progressCount++);
                dialog = new PinEntryDialog((BaseActivity) activityRef.get(), tagReader, options, secretData, location, labelName);
                dialog.dispatchTarget = new IndexedItem(this, 6);
            } else if (activityRef.get() instanceof AutofillSearchActivity && Build.VERSION.SDK_INT >= 26) {
                // AutofillSearchActivity gets no progress bump before its dialog.
                dialog = new PinEntryDialog((BaseActivity) activityRef.get(), tagReader, options, secretData, location, labelName);
                dialog.dispatchTarget = new IndexedItem(this, 7);
            }

            // sets up the dialog's password, scan and fingerprint views and shows it
            if (dialog != null) dialog.display();
        }

        // Final reset for every activity type except the three named here; NfcMainActivity was
        // already reset at the start.
        if (!(activityRef.get() instanceof NfcMainActivity) & !(activityRef.get() instanceof EviFileActivity) & !(activityRef.get() instanceof EviCryptActivity))
            clearActivityState();
    }

    /**
     * The errorCode value after a read without error; every constructor starts errorCode at it.
     */
    public static final int STATUS_OK = 0;

}
