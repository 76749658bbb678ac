/*
 * Runs a label read against an NFC device for one of four host activities, adapting to whichever
 * one created it. onPreExecute shows a reading dialog and resolves the label's position, either
 * from the given Label or by name among the labels stored for the tag. doInBackground then runs a
 * DeviceReadRunnable on its own thread and forwards block progress to the host's dialog.
 * onPostExecute closes the dialog and shows either a message chosen by state or a PinKeyDialog for
 * the label entry. The host is held through a WeakReference, so the task does not keep it alive.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;
import com.lorrobex.app.UserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** @noinspection rawtypes*/
public final class DeviceReadTask extends AsyncTask {
    /**
     * Label chosen by the caller; when null, onPreExecute looks the label up by labelName.
     */
    public final Label entry;
    public NfcKeyStore cardReader;
    public DataDevice device;
    public int progressIndex;
    /**
     * Never assigned by this class's own methods; onPostExecute shows a PIN dialog only when it is
     * non-null and has data or text.
     */
    public BlockchainEntry label;
    public CredentialStore repository;
    public WeakReference activityRef;
    /**
     * Outcome code read by onPostExecute, where 1, 2, 3 and 4 each pick a different message; this
     * class sets 2 when there is no card reader and 1 when the read did not go ahead.
     */
    public int state = 0;
    public int selectedIndex;
    /**
     * Counts blockIndex changes seen while polling; each change sends the next count to the
     * progress dialog.
     */
    public int progressCount = 0;
    public boolean found = false;
    /**
     * Name to search for when entry is null; after a match it holds the matched label's name.
     */
    public String labelName = null;

    /**
     * Each supported activity exposes its device, card reader and store under different field
     * names; any other BaseActivity leaves all three null.
     */
    public DeviceReadTask(Label label, BaseActivity baseActivity) {
        entry = label;
        activityRef = new WeakReference(baseActivity);
        if (baseActivity instanceof UserActivity) {
            device = ((UserActivity) baseActivity).dataDevice;
            cardReader = ((UserActivity) baseActivity).tagSession;
            repository = ((UserActivity) baseActivity).backupTagStore;
        } else if (baseActivity instanceof NfcMainActivity) {
            device = ((NfcMainActivity) baseActivity).dataDevice;
            cardReader = ((NfcMainActivity) baseActivity).operationGuard;
            repository = ((NfcMainActivity) baseActivity).tagRepositoryAlt;
        } else if (baseActivity instanceof EviCryptActivity) {
            device = ((EviCryptActivity) baseActivity).dataDevice;
            cardReader = ((EviCryptActivity) baseActivity).nfcSession;
            repository = ((EviCryptActivity) baseActivity).cryptoHelper;
        } else if (baseActivity instanceof EviFileActivity) {
            device = ((EviFileActivity) baseActivity).dataDevice;
            cardReader = ((EviFileActivity) baseActivity).tagSession;
            repository = ((EviFileActivity) baseActivity).keyHelper;
        }
    }

    /**
     * Dispatches progress to whichever host type is present; a collected or unsupported host is
     * ignored because instanceof fails on null.
     */
    public final void updateProgress(int progress) {
        if (activityRef.get() instanceof UserActivity) {
            ((UserActivity) activityRef.get()).updateProgressDialog(progress);
        } else if (activityRef.get() instanceof NfcMainActivity) {
            ((NfcMainActivity) activityRef.get()).updateProgress(progress);
        } else if (activityRef.get() instanceof EviFileActivity) {
            ((EviFileActivity) activityRef.get()).progressDialog.updateProgress(progress);
        } else if (activityRef.get() instanceof EviCryptActivity) {
            ((EviCryptActivity) activityRef.get()).progressDialog.updateProgress(progress);
        }
    }

    /**
     * Resets the host's operation mode to NONE, each host type through its own setter or field.
     */
    public final void clearMode() {
        if (activityRef.get() instanceof UserActivity) {
            ((UserActivity) activityRef.get()).setState(ActivityMode.NONE);
        } else if (activityRef.get() instanceof NfcMainActivity) {
            ((NfcMainActivity) activityRef.get()).currentState = OperationMode.NONE;
        } else if (activityRef.get() instanceof EviFileActivity) {
            ((EviFileActivity) activityRef.get()).setMode(OperationMode.NONE);
        } else if (activityRef.get() instanceof EviCryptActivity) {
            ((EviCryptActivity) activityRef.get()).mode = OperationMode.NONE;
        }
    }

    /**
     * @noinspection UnusedReturnValue*/
    @Override
    public final Object doInBackground(Object[] objArr) {
        // found is set by onPreExecute; the read starts only when a label position was resolved.
        if (found) {
            progressCount = 0;
            if (cardReader == null) {
                // State 2 reports the missing card reader to onPostExecute.
                state = 2;
                return null;
            }
            try {
                // The read runs on a separate thread while this background thread polls the
                // reader's blockIndex.
                Thread thread = new Thread(new DeviceReadRunnable(0, this));
                thread.start();
                progressCount = 0;
                progressIndex = 0;
                // Polls without sleeping, and progress moves only when blockIndex differs from the
                // last value seen; blockIndex going 0, 3, 4 sends updates 0 and 1.
                do {
                    int blockIndex = cardReader.blockIndex;
                    if (blockIndex != progressIndex) {
                        progressIndex = blockIndex;
                        updateProgress(progressCount++);
                    }
                } while (thread.isAlive() & !isCancelled());
                // Marks the reader as disconnected once polling ends.
                cardReader.setConnected(false);
                return null;
            } catch (Exception ignored) {
            }
        } else if (state == 3) {
            // A state of 3 already set is kept, so its own message is shown.
            return null;
        }
        // Reached when no position was found or when starting or polling threw; state 1 selects
        // the first message in onPostExecute.
        state = 1;
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Closes the reading dialog first. NfcMainActivity has its mode cleared here and
        // UserActivity at the end; EviFileActivity and EviCryptActivity keep their mode.
        if (activityRef.get() instanceof NfcMainActivity) {
            clearMode();
            ((NfcMainActivity) activityRef.get()).dismissDialogs();
        } else if (activityRef.get() instanceof UserActivity) {
            ((UserActivity) activityRef.get()).dismissProgressDialog();
        } else if (activityRef.get() instanceof NfcMainActivity) {
            ((NfcMainActivity) activityRef.get()).dismissDialogs();
        } else if (activityRef.get() instanceof EviFileActivity) {
            ((EviFileActivity) activityRef.get()).dismissDialogs();
        } else if (activityRef.get() instanceof EviCryptActivity) {
            ((EviCryptActivity) activityRef.get()).dismissProgressDialog();
        }
        // Nothing more can be shown once the host has been collected.
        if (activityRef.get() == null) return;
        // State comes before the label: codes 1 to 4 show a message and no PIN dialog.
        if (state == 1) {
            DialogUtils.createInfoDialog(0, (Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.toast_ma_err8)).show();
        } else if (state == 2) {
            DialogUtils.createErrorDialog((Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.toast_ma_err9)).show();
        } else if (state == 3) {
            DialogUtils.createInfoDialog(0, (Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.toast_ma_err10)).show();
        } else if (state == 4) {
            DialogUtils.createInfoDialog(0, (Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.toast_error_no_permission)).show();
        } else if (label != null) {
            // Without a looked-up name, the caller's Label supplies the name passed to the dialog.
            if (labelName == null) {
                labelName = entry.name;
            }
            // A label with neither data nor text gets the impossible_with_this_label message
            // instead of a PIN dialog.
            if (!label.hasData & !label.hasText) {
                DialogUtils.createInfoDialog(0, (Context) activityRef.get(), ((BaseActivity) activityRef.get()).getResources().getString(R.string.impossible_with_this_label)).show();
            } else if (activityRef.get() instanceof UserActivity) {
                new PinKeyDialog((BaseActivity) activityRef.get(), cardReader, label, labelName).show();
            } else if (activityRef.get() instanceof NfcMainActivity) {
                new PinKeyDialog((BaseActivity) activityRef.get(), cardReader, label, labelName).show();
            } else if (activityRef.get() instanceof EviFileActivity) {
                new PinKeyDialog((BaseActivity) activityRef.get(), cardReader, label, labelName).show();
            } else if (activityRef.get() instanceof EviCryptActivity) {
                new PinKeyDialog((BaseActivity) activityRef.get(), cardReader, label, labelName).show();
            }
        }
        if (!(activityRef.get() instanceof NfcMainActivity) & !(activityRef.get() instanceof EviFileActivity) & !(activityRef.get() instanceof EviCryptActivity)) {
            clearMode();
        }
    }

    /**
     * @noinspection DataFlowIssue*/
    @Override
    public final void onPreExecute() {
        boolean valid = false;
        // Resets lookup results, since -1 and false mean no label resolved yet.
        selectedIndex = -1;
        found = false;
        // Replaces any open progress dialog with the host's read-label dialog before the lookup.
        if (activityRef.get() instanceof UserActivity) {
            ((UserActivity) activityRef.get()).dismissProgressDialog();
            ((UserActivity) activityRef.get()).showReadLabelDialog(2);
        } else if (activityRef.get() instanceof NfcMainActivity) {
            ((NfcMainActivity) activityRef.get()).dismissDialogs();
            ((NfcMainActivity) activityRef.get()).showMessageDialog(R.string.menu_ama_read_label, R.string.progress_ama_read_label, R.string.progress_reading, 3);
        } else if (activityRef.get() instanceof EviCryptActivity) {
            ((EviCryptActivity) activityRef.get()).dismissProgressDialog();
            ((EviCryptActivity) activityRef.get()).showReadingDialog(2);
        } else if (activityRef.get() instanceof EviFileActivity) {
            ((EviFileActivity) activityRef.get()).dismissDialogs();
            ((EviFileActivity) activityRef.get()).showAmaDialog(2);
        }
        // Any failure during lookup, such as a null repository or device when entry is null,
        // leaves found false.
        try {
            // Without an entry, labelName is matched against the labels stored for this tag's id
            // and the loop stops at the first match; a null labelName leaves found false, so
            // doInBackground sets state 1.
            if (entry == null) {
                ArrayList labelsOfPid = repository.getLabelsOfPid(device.tag.getId());
                if (labelName != null) {
                    for (int i = 0; i < labelsOfPid.size() && !found; i++) {
                        if (((Label) labelsOfPid.get(i)).name.equals(labelName)) {
                            found = true;
                            selectedIndex = ((Label) labelsOfPid.get(i)).pos;
                            labelName = ((Label) labelsOfPid.get(i)).name;
                        }
                    }
                    return;
                }
                return;
            }
            // A Label position of -1 leaves found false, so doInBackground skips the read.
            int index = entry.pos;
            selectedIndex = index;
            if (index != -1) {
                valid = true;
            }
            found = valid;
        } catch (Exception ignored) {
        }
    }
}
