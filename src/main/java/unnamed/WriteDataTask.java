/*
 * Writes one labelled record to the attached NFC tag and records its label per tag in local
 * storage. onPreExecute checks the request, opens a progress dialog for the record's type and
 * stores the target slot in state, or -1 to skip the write; doInBackground starts a worker thread
 * handed this task and polls the shared guard's block index for progress until the worker ends or
 * the task is cancelled; onPostExecute turns status into a message and, on 0, saves the label row.
 * When the write runs, status is set to 3 before the worker starts, so success reaches
 * onPostExecute only if status is set back to 0 afterwards.
 */
package unnamed;

import android.nfc.Tag;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

/**
 * Background task responsible for writing data onto the NFC device.
 * Flow: [onPreExecute] validate tag + prerequisites → [doInBackground] poll progress → [onPostExecute] persist label.
 */
public final class WriteDataTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Held weakly so a running task does not keep the activity alive; onPostExecute returns early
     * when it has been collected.
     */
    public final WeakReference<NfcMainActivity> activityRef;
    public final BlockchainEntry request;
    /**
     * The activity's operation guard, captured at construction; doInBackground reads its
     * blockIndex for progress and onCancelled marks it disconnected.
     */
    public final NfcKeyStore progress;
    /**
     * Label repository keyed by tag id: verifyTag checks it for duplicates, onPreExecute picks the
     * slot, onPostExecute deletes and inserts rows.
     */
    public final CredentialStore storage;
    /**
     * Supplies the tag whose id keys every label lookup; verifyTag fails while its tag is null.
     */
    public final DataDevice device;

    /**
     * Read from extras once at construction and used to find or delete the edited row; null when
     * extras is null.
     */
    public final String label;
    /**
     * Slot on the tag chosen in onPreExecute and stored in the saved label row; -1 makes
     * doInBackground return without writing.
     */
    public int state;
    /**
     * Outcome read by onPostExecute: 0 takes the save path, 1 to 6 pick a message (2 and 4 share
     * one), and 7, set when verifyTag fails, shows nothing more because verifyTag already showed
     * its own message.
     */
    public int status = 0;
    /**
     * The "type" extra, read in onPreExecute after verifyTag; it picks the progress dialog, the
     * shape of the saved row and the success message.
     */
    public String dataType;
    /**
     * The request map; for DIRECT it is replaced in onPostExecute by the entry parsed from its
     * "data" value.
     */
    public Map extras;
    /** The label is the one sent back to the main screen to be written again: its own slot is rewritten. */
    public boolean rewrite;

    /**
     * activity must be non-null: its guard, tag repository and data device are captured here, so
     * later reassignment of those activity fields is not seen by them.
     */
    public WriteDataTask(NfcMainActivity activity, BlockchainEntry request, Map extras) {
        this.activityRef = new WeakReference<>(activity);
        this.request = request;
        this.progress = activity.operationGuard;
        this.storage = activity.tagRepositoryAlt;
        this.extras = extras;
        // Missing extras are reported to the user in verifyTag()
        this.label = this.extras == null ? null : (String) this.extras.get("label");
        this.device = activity.dataDevice;
    }

    // Pre-check: verifies tag connectivity and label uniqueness before enabling write operations
    public final boolean verifyTag() {
        // Each failure shows a message, closes the activity's dialogs and returns false;
        // onPreExecute then sets status 7.
        if (this.extras == null) {
            DialogFactory.createMessage(0, activityRef.get(), activityRef.get().getResources().getString(R.string.toast_choose_data_to_process)).show();
            activityRef.get().dismissDialogs();
            return false;
        } else {
            Tag tag = this.device.tag;
            // A null tag stops the check with the toast_ma_err3 error.
            if (tag == null) {
                DialogFactory.createErrorDialog(activityRef.get(), activityRef.get().getResources().getString(R.string.toast_ma_err3)).show();
                activityRef.get().dismissDialogs();
                return false;
            } else {
                byte[] tag_id = tag.getId();
                // Same value as the label field, read again from extras.
                String label = (String) this.extras.get("label");

                // The label lookup is scoped to this tag's id, so the same label on a different
                // tag passes.
                // The label being edited (sent back here from the label list) is no duplicate of
                // itself.
                this.rewrite = Objects.equals(label, activityRef.get().editedLabel) && this.storage.hasLabel(label, tag_id);
                // rewrite needs both a match with the activity's editedLabel and an existing row
                // on this tag. With editedLabel "a": label "a" already stored passes as a rewrite,
                // label "b" already stored fails with toast_ma_err11, and label "c" not stored
                // passes as a new label.
                if (!this.rewrite && this.storage.hasLabel(label, tag_id)) {
                    DialogFactory.createMessage(0, activityRef.get(), activityRef.get().getResources().getString(R.string.toast_ma_err11)).show();
                    activityRef.get().dismissDialogs();
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public final Void doInBackground(Void... params) {
        try {
            // Returning here leaves status as onPreExecute set it: 7, 5, 3 when an exception was
            // caught, or still 0 when the type was unknown.
            if (this.state == -1) {
                return null;
            } else {
                // Run the write on a background thread; poll progress counter for UI feedback
                this.status = 3;

                // Offload write job to a new worker thread
                Thread worker = new Thread(new BackgroundOperation(9, this));
                // The worker is handed this task along with 9; this thread only watches it through
                // the loop below.
                worker.start();

                // threadCount counts progress reports, not threads: the first block index change
                // reports 0, the next 1, and so on. progressThreshold keeps the last index seen,
                // starting at 0, so an index still at 0 reports nothing.
                int threadCount = 0;
                int progressThreshold = 0;
                // The loop spins without pausing between reads and leaves only through the return
                // below or an exception.
                while (true) {
                    int blockIndex = this.progress.blockIndex;

                    // Notify UI only when block index changes
                    if (blockIndex != progressThreshold) {
                        progressThreshold = blockIndex;
                        // updateProgress is called straight from this background thread rather
                        // than through publishProgress.
                        activityRef.get().updateProgress(threadCount);
                        ++threadCount;
                    }


                    // The non-short-circuit & evaluates both sides but gives the same result as
                    // &&: the loop ends once the worker has finished or the task is cancelled, so
                    // a finished worker exits even without cancellation.
                    if (!(worker.isAlive() & !this.isCancelled())) {
                        // The guard is read from the activity at this point, the same object as
                        // progress unless the activity reassigned it.
                        activityRef.get().operationGuard.setConnected(false);


                        return null;
                    }
                }
            }
        } catch (Exception error) {
            // Any exception, including one from a collected activity, becomes status 3, shown as
            // toast_ma_err17.
            status = 3;
            return null;
        }

    }

    @Override
    public final void onCancelled() {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no result message
        // is shown; this method does not stop the worker thread, while the polling loop exits
        // through isCancelled.
        super.onCancelled();
        activityRef.get().dismissDialogs();
        progress.setConnected(false);
    }

    // Post-execution: if write succeeded, persist label mapping and show success dialog.
    @Override
    public final void onPostExecute(Void result) {
        NfcMainActivity activity = activityRef.get();
        if (activity == null) {
            // A collected activity leaves nothing to show, so the result is dropped.
            return;
        }
        activity.dismissDialogs();
        // Status 7 and any value not listed match no branch, so only the dialog dismissal above
        // happens.
        if (this.status == 1) {
            // Status 1 uses a plain message rather than an error dialog.
            DialogFactory.createMessage(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_err6)).show();
        } else if (this.status == 2) {
            DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_err7)).show();
        } else if (this.status == 5) {
            DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_error_no_permission)).show();
        } else if (this.status == 3) {
            DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_err17)).show();
        } else if (this.status == 4) {
            DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_err7)).show();
        } else if (this.status == 6) {
            DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_error_already_fill)).show();
        } else if (this.status == 0) {
            // Write succeeded: persist label mapping and show the result
            try {
                // With status 0, verifyTag passed, so extras is non-null here.
                if (extras == null) {
                    DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_err17)).show();
                } else if (Objects.equals(this.dataType, null)) {
                    DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_err17)).show();
                } else {
                    // The old row is removed by label and tag id before the new one is inserted,
                    // and clearing editedLabel makes the next verifyTag treat that label as an
                    // ordinary duplicate.
                    if (this.rewrite) {
                        // The edited label's row is replaced, as the label list's synchronisation
                        // does for a changed label.
                        this.storage.deleteLabel(this.label, this.device.tag.getId());
                        activityRef.get().editedLabel = null;
                    }
                    // FULLKEY and SYMMETRIC_ENCRYPTION labels also carry the "id" extra as bytes.
                    if (Objects.equals(this.dataType, "FULLKEY")) {
                        // FULLKEY hex-decodes "id" with NetUtils.hexToBytes, while
                        // SYMMETRIC_ENCRYPTION below uses CryptoUtil.decode.
                        this.storage.insertLabel(new Label(this.device.tag.getId(), this.state, (String) this.extras.get("label"), "V2", this.dataType, NetUtils.hexToBytes((String) this.extras.get("id"))));
                    } else if (Objects.equals(this.dataType, "SYMMETRIC_ENCRYPTION")) {
                        this.storage.insertLabel(new Label(this.device.tag.getId(), this.state, (String) this.extras.get("label"), "V2", this.dataType, CryptoUtil.decode((String) this.extras.get("id"))));
                    } else {
                        if (Objects.equals(this.dataType, "DIRECT")) {
                            // After this swap the row's label is taken from the parsed entry, not
                            // from the original request.
                            this.extras = NfcKeyStore.parseEntry(CryptoUtil.decode((String) this.extras.get("data")));
                        }

                        // Other types use the constructor with the tag id last and no id bytes.
                        this.storage.insertLabel(new Label(this.state, (String) this.extras.get("label"), "V2", this.dataType, this.device.tag.getId()));
                    }

                    // Show the success message for the saved data type
                    if (Objects.equals(this.dataType, "PASS")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_ok1)).show();
                    } else if (Objects.equals(this.dataType, "SEGMENTED_KEY")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.segmented_key_save)).show();
                    } else if (Objects.equals(this.dataType, "FDLT")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.fidelity_card_save)).show();
                    } else if (Objects.equals(this.dataType, "CARD")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_ok_cc)).show();
                    } else if (Objects.equals(this.dataType, "SYMMETRIC_ENCRYPTION")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_aes_key_save)).show();
                    } else if (Objects.equals(this.dataType, "BANK")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_bank_save)).show();
                    } else if (Objects.equals(this.dataType, "PHONE")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_phone_save)).show();
                    } else if (Objects.equals(this.dataType, "CRYPTO")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_cryptocurrency_save)).show();
                    } else if (Objects.equals(this.dataType, "BIP39")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_bip_save)).show();
                    } else if (Objects.equals(this.dataType, "IOTA")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_bip_IOTA)).show();
                    } else if (Objects.equals(this.dataType, "CLOUD")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_bip_cloud)).show();
                    } else if (Objects.equals(this.dataType, "OTP")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_bip_otp)).show();
                    } else if (Objects.equals(this.dataType, "FULLKEY")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_FullKey_save)).show();
                    } else if (Objects.equals(this.dataType, "NOTE")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_note_save)).show();
                    } else if (Objects.equals(this.dataType, "EVPAIR")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_bip_ADMIN_evitoken)).show();
                    } else if (Objects.equals(this.dataType, "ELPAIR")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.message_bip_evilock)).show();
                    } else if (Objects.equals(this.dataType, "DIRECT")) {
                        DialogFactory.createSuccessDialog(0, activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_ok1)).show();
                    } else {
                        DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_err17)).show();
                    }
                }
            } catch (Exception error) {
                // Any exception while deleting, inserting or building a message ends in
                // toast_ma_err17.
                DialogFactory.createErrorDialog(activityRef.get().appContext, activityRef.get().appContext.getResources().getString(R.string.toast_ma_err17)).show();
            }

        }
    }

    // Pre-execution: validate tag and prerequisites, then show the progress dialog for the data type
    @Override
    public final void onPreExecute() {
        // currentState is reset before any check, so it is cleared even when the write is refused.
        activityRef.get().currentState = OperationMode.NONE;
        try {
            if (!this.verifyTag()) {
                // verifyTag already showed its message, so status 7 adds none in onPostExecute.
                this.status = 7;
                this.state = -1;
                return;
            }
            // extras is non-null here because verifyTag returned true.
            this.dataType = (String) this.extras.get("type");
            // A map refused by DialogUtils.validateMap for the activity's currentPosition ends as
            // status 5, shown as toast_error_no_permission.
            if (!DialogUtils.validateMap(activityRef.get().currentPosition, activityRef.get(), this.extras)) {
                this.state = -1;
                this.status = 5;
                return;
            }
            // Each known type opens the progress dialog with its own title and message ids, the
            // shared writing text and 16; CLOUD and OTP reuse the DIRECT message.
            if (Objects.equals(this.dataType, "PASS")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_id, R.string.progress_ama_save_id, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "SEGMENTED_KEY")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_segmented_key, R.string.progress_ama_save_segmented_key, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "CARD")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_cc, R.string.progress_write_IdentificationCard, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "FDLT")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_writing_IdentificationCard, R.string.progress_write_IdentificationCard, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "SYMMETRIC_ENCRYPTION")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_aes, R.string.progress_ama_save_aes, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "BANK")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_bank, R.string.progress_save_bank, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "PHONE")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_phone, R.string.progress_save_phone, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "CRYPTO")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_cryptocurrency, R.string.progress_save_cryptocurrency, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "FULLKEY")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_writing_fullkey, R.string.progress_write_fullkey, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "NOTE")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_note, R.string.progress_save_note, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "DIRECT")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_direct, R.string.progress_save_direct, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "BIP39")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_bip, R.string.progress_save_bip, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "IOTA")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_IOTA, R.string.progress_save_IOTA, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "CLOUD")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_cloud, R.string.progress_save_direct, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "OTP")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_otp, R.string.progress_save_direct, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "EVPAIR")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_ADMIN_evitoken, R.string.progress_save_ADMIN_evitoken, R.string.progress_writing, 16);
            } else if (Objects.equals(this.dataType, "ELPAIR")) {
                activityRef.get().showMessageDialog(R.string.menu_ama_save_evilock, R.string.progress_save_evilock, R.string.progress_writing, 16);
            } else {
                // An unknown type skips the write but leaves status 0, which onPostExecute sends
                // down the save path.
                this.state = -1;
                return;
            }

            // Resolve the free slot index on the tag
            // (an edited label keeps its own slot)
            this.state = this.rewrite ? this.storage.getLabelByName(this.label, this.device.tag.getId()).pos : this.storage.findFreeIndex(this.device.tag.getId());
        } catch (Exception error) {
            // Any exception while opening the dialog or looking up the slot abandons the write.
            this.state = -1;
            // 3 maps to the toast_ma_err17 error in onPostExecute.
            this.status = 3;
        }

    }
}
