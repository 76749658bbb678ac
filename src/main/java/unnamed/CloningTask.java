/*
 * Runs one stage of copying a paired NFC key onto another key, as an AsyncTask whose mode picks
 * the stage. Mode 0 reads the presented key into CloningActivity fields. Any mode other than 0 or
 * 1 checks that a different key is now presented and then starts a mode 1 task. Mode 1 writes the
 * stored fields to that key. onPreExecute validates the key and opens a progress dialog,
 * doInBackground starts a BackgroundOperation thread and polls it, and onPostExecute reports the
 * result and sets the activity's currentStep. The static readTag and writeTag perform tag I/O and
 * report through the shared failed and lastCounter fields.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Base64;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.ManageMemory.CloningActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

// Background task for cloning a key
public final class CloningTask extends AsyncTask<Void, Integer[], DecodeStatus> {
    // Create reference to pair activity activity for UI components
    public final WeakReference<CloningActivity> activityRef;
    // Create reference to NFC device object
    public final NfcKeyStore device;
    // Create reference to slot
    public final int slot;
    // Create reference to step index
    public int stepIndex;
    // Create reference to counter
    public int lastCounter;
    // Create reference to failure state
    public boolean failed;

    // Selects which cloning step this task runs
    public final int mode;

    /**
     * Builds a mode 0 task for the given slot and shares the activity's tagSession as the device;
     * the activity is dereferenced at once, so it must still be alive.
     */
    public CloningTask(CloningActivity context, int slot) {
        this.mode = 0;
        activityRef = new WeakReference<>(context);
        device = activityRef.get().tagSession;
        stepIndex = 0;
        lastCounter = 0;
        this.slot = slot;
    }

    /**
     * The slot here is not passed in: it is the ptype of the entry tagReader holds for the
     * activity's current tag id.
     */
    public CloningTask(CloningActivity context, int mode, int extra) {
        this.mode = mode;
        activityRef = new WeakReference<>(context);
        stepIndex = 0;
        lastCounter = 0;
        slot = activityRef.get().tagReader.getKey(activityRef.get().getCurrentTagId()).ptype;
        device = activityRef.get().tagSession;
    }

    // Reads settings, codes, blocks and the RSA key from the presented key into the activity
    public static void readTag(CloningTask task) {
        // Each completed read advances task.lastCounter through 0 to 9, skipping 7, so the value
        // shows how far the read got before any exception.
        Reference<CloningActivity> activityRef = task.activityRef;
        NfcKeyStore device = task.device;
        try {
            device.setConnected(true);
            String name = device.readName();
            task.lastCounter = 0;
            byte[] nidInfo = device.readStatus();
            task.lastCounter = 1;
            int pinTries = device.readPinCodeTry();
            task.lastCounter = 2;
            int adminTries = device.readAdminMaxTry();
            task.lastCounter = 3;
            ArrayList codeList = device.readStable(false);
            // A null list, or one with at least 4 codes, lets the read continue; a non-null list
            // with fewer codes skips every later read and leaves task.failed as it already stood.
            if (codeList == null || codeList.size() >= 4) {
                activityRef.get().codeList = codeList;
                task.lastCounter = 4;
                ArrayList sectorBlocks = device.readBssids(false);
                task.lastCounter = 5;
                ArrayList dataBlocks = device.readGeolocations(false);
                task.lastCounter = 6;
                // The status bytes hold the used count at index 0 and the maximum at index 1; as
                // signed bytes they are widened with int casts when cached.
                byte usedNid = nidInfo[0];
                byte maxNid = nidInfo[1];
                int rsaCount = device.readDynamicSpace();
                task.lastCounter = 8;
                ArrayList keyBlocks = device.readHeaders(maxNid);
                activityRef.get().keyBlocks = keyBlocks;
                task.lastCounter = 9;
                // The cache map is changed in place and assigned back; writeTag writes NAME and
                // both try limits from it, and mode 1 onPreExecute reads MAX_NID from it to size
                // its dialog.
                HashMap tagCache = activityRef.get().tagCache;
                tagCache.put(SettingKey.MAX_NID, (int) maxNid);
                tagCache.put(SettingKey.PIN_TRY, pinTries);
                tagCache.put(SettingKey.ADMIN_TRY, adminTries);
                tagCache.put(SettingKey.USED_NID, (int) usedNid);
                tagCache.put(SettingKey.NAME, name);
                activityRef.get().sectorBlocks = sectorBlocks;
                activityRef.get().dataBlocks = dataBlocks;
                activityRef.get().tagCache = tagCache;
                device.setConnected(true);
                // Entries are read only when the key reports used ones; otherwise extraBlocks
                // becomes null, which sends writeTag down its wipe branch.
                if (usedNid > 0) {
                    task.lastCounter = 0;
                    // Opens the label-phase dialog; with usedNid 4 the mode 0 handler sets its
                    // maximum to 4*3-2 = 10.
                    task.publishProgress(new Integer[][]{{1, (int) usedNid}});
                    ArrayList extraBlocks = activityRef.get().tagSession.readEntries(task.slot, keyBlocks);
                    activityRef.get().extraBlocks = extraBlocks;
                } else {
                    activityRef.get().extraBlocks = null;
                }
                device.setConnected(true);
                // The RSA blob is read only when readDynamicSpace reports a positive count; the
                // fixed 16 becomes the RSA dialog maximum.
                if (rsaCount > 0) {
                    task.lastCounter = 0;
                    task.publishProgress(new Integer[][]{{2, 16}});
                    KeyBundle rsaKey = device.readSecureBlob();
                    activityRef.get().rsaKey = rsaKey;
                } else {
                    activityRef.get().rsaKey = null;
                }
                task.failed = false;
            }
        } catch (Exception e) {
            // Any read error disconnects the session and sets failed, which a polling method turns
            // into READ_FAIL.
            activityRef.get().tagSession.setConnected(false);
            task.failed = true;
        }
    }

    // Writes the data read by readTag to the presented key
    public static void writeTag(CloningTask task) {
        // Writes in a fixed order: settings, the code table, three sector blocks, three data
        // blocks, headers, then the entries (or a wipe when there are none), and last the RSA
        // blob; every exit path sets task.failed.
        NfcKeyStore device = task.device;
        Reference<CloningActivity> activityRef = task.activityRef;
        try {
            device.setConnected(true);
            // Iteration follows HashMap order, so the name and the two try-limit writes may run in
            // any order.
            for (Object item : activityRef.get().tagCache.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Object value = entry.getValue();
                // The name and the two try limits are written; MAX_NID and USED_NID are not.
                switch ((SettingKey) entry.getKey()) {
                    case NAME:
                        device.writeName((String) value);
                        break;
                    case PIN_TRY:
                        device.setPinCodeTry((Integer) value, true);
                        break;
                    case ADMIN_TRY:
                        device.setAdminMaxTry((Integer) value, true);
                        break;
                    default:
                        break;
                }
            }
            boolean state;
            // The code list is encoded with the device secret; a null encoding skips the table
            // write and sets state to false, and a missing code list writes a new 4-byte array
            // instead.
            if (activityRef.get().codeList != null) {
                byte[] codes = NetUtils.encodeList(activityRef.get().codeList, device.secret);
                if (codes == null) {
                    state = false;
                } else {
                    state = device.writeTo(device.eviProVersionRegion.tableRegion(), codes, true);
                }
            } else {
                byte[] codes = new byte[4];
                state = device.writeTo(device.eviProVersionRegion.tableRegion(), codes, true);
            }
            // Positions 0 to 2 must exist, because get() on a shorter list throws into the outer
            // catch; null positions are skipped, and each write's negated result becomes the state
            // passed to the next write.
            ArrayList sectorBlocks = activityRef.get().sectorBlocks;
            if (sectorBlocks.get(0) != null) {
                state = !device.writeBssid((byte[]) sectorBlocks.get(0), 0, state);
            }
            if (sectorBlocks.get(1) != null) {
                state = !device.writeBssid((byte[]) sectorBlocks.get(1), 1, state);
            }
            if (sectorBlocks.get(2) != null) {
                state = !device.writeBssid((byte[]) sectorBlocks.get(2), 2, state);
            }
            // Same pattern for the three data blocks, each cast to SlotOption to supply its
            // location, radius and enabled flag.
            ArrayList dataBlocks = activityRef.get().dataBlocks;
            if (dataBlocks.get(0) != null) {
                state = !device.writeGeolocation(0, ((SlotOption) dataBlocks.get(0)).location, ((SlotOption) dataBlocks.get(0)).radius, ((SlotOption) dataBlocks.get(0)).enabled, state);
            }
            if (dataBlocks.get(1) != null) {
                state = !device.writeGeolocation(1, ((SlotOption) dataBlocks.get(1)).location, ((SlotOption) dataBlocks.get(1)).radius, ((SlotOption) dataBlocks.get(1)).enabled, state);
            }
            if (dataBlocks.get(2) != null) {
                state = !device.writeGeolocation(2, ((SlotOption) dataBlocks.get(2)).location, ((SlotOption) dataBlocks.get(2)).radius, ((SlotOption) dataBlocks.get(2)).enabled, state);
            }
            // Headers are written with whatever state the block writes left, and their result is
            // not checked.
            device.writeHeaders(activityRef.get().keyBlocks, state);
            // With no entries to copy, the target's stored labels are deleted; if its status still
            // shows used entries, its region and entries up to maxNid are cleared.
            if (activityRef.get().extraBlocks == null || activityRef.get().extraBlocks.size() <= 0) {
                new CredentialStore(activityRef.get().getApplicationContext(), 1).deleteKeyAndLabels(device.tag.getId());
                byte[] nidInfo = device.readStatus();
                byte usedNid = nidInfo[0];
                byte maxNid = nidInfo[1];
                if (usedNid > 0) {
                    device.clearRegion(maxNid, true);
                    device.clearEntries(usedNid, maxNid);
                }
            } else {
                try {
                    ArrayList extraBlocks = activityRef.get().extraBlocks;
                    // The progress maximum is size*16/2 + size; for 3 entries that is 24 + 3 = 27,
                    // which the mode 1 handler turns into 27*2-2 = 52.
                    task.publishProgress(new Integer[][]{{1, extraBlocks.size() * 16 / 2 + extraBlocks.size()}});
                    // segmentCount caps how many entries are sent, so any entries past the
                    // target's capacity are not written.
                    int segmentCount = device.readMaxPasswords();
                    Iterator iterator = extraBlocks.iterator();
                    int written = 0;
                    boolean first = true;
                    boolean finalized;
                    // Write segments until all are sent or the key is full, then finalize
                    while (true) {
                        // Trace: with 5 entries and segmentCount 3, indexes 0, 1 and 2 are written
                        // (first is true only for index 0), written reaches 3 and writeStatus(3)
                        // finalizes; with 2 entries, the iterator runs out and writeStatus(2) is
                        // called.
                        if (iterator.hasNext()) {
                            // Each entry's data field is Base64-decoded before writing; a failed
                            // write leaves the loop without finalizing.
                            if (!device.writeEncrypted(Base64.decode((String) ((Map) iterator.next()).get("data"), 11), written, first)) {
                                finalized = false;
                                break;
                            }
                            if (segmentCount != ++written) {
                                first = false;
                                continue;
                            }
                        }
                        // A throwing writeStatus counts as not finalized and does not reach the
                        // outer catch.
                        try {
                            finalized = device.writeStatus(written);
                        } catch (Exception e) {
                            finalized = false;
                        }
                        break;
                    }
                    if (!finalized) {
                        task.failed = true;
                        return;
                    }
                    // Labels for the current tag are replaced: all are deleted, then one label per
                    // entry is inserted with version V2 and an index counting from 0.
                    activityRef.get().labelDatabase.deleteKeyAndLabels(activityRef.get().getCurrentTagId());
                    Iterator labelIterator = extraBlocks.iterator();
                    int index = 0;
                    while (labelIterator.hasNext()) {
                        Map map = (Map) labelIterator.next();
                        // SYMMETRIC_ENCRYPTION and FULLKEY entries get label data looked up under
                        // cachedTagId; any other type stores null.
                        boolean symmetric = Objects.equals(map.get("type"), "SYMMETRIC_ENCRYPTION");
                        byte[] key = symmetric
                                ? activityRef.get().labelDatabase.getLabelData("label", activityRef.get().cachedTagId)
                                : Objects.equals(map.get("type"), "FULLKEY")
                                ? activityRef.get().labelDatabase.getLabelData("label", activityRef.get().cachedTagId) : null;
                        activityRef.get().labelDatabase
                                .insertLabel(new Label(activityRef.get().getCurrentTagId(), index,
                                (String) map.get("label"), "V2", (String) map.get("type"), key));
                        index++;
                    }
                } catch (Exception e) {
                    // Errors in the entry phase fail the task without the outer catch's
                    // disconnect.
                    task.failed = true;
                    return;
                }
            }
            // The RSA phase runs only when a blob was read and rsaSlots marks this slot; otherwise
            // the task succeeds here. The non-short-circuit & always indexes rsaSlots, so slot
            // must be a valid index.
            boolean hasRsaKey = activityRef.get().rsaKey != null;
            if (!(hasRsaKey & DialogUtils.rsaSlots[task.slot])) {
                task.failed = false;
                return;
            }
            // The maximum is half the key data length plus 5; a 256-byte key gives 133.
            task.publishProgress(new Integer[][]{{2, ((byte[]) activityRef.get().rsaKey.keyData).length / 2 + 5}});
            // Space is reserved only after the blob write reports success.
            if (device.writeBlob((byte[]) activityRef.get().rsaKey.keyData, (byte[]) activityRef.get().rsaKey.transientKey)) {
                device.reserveSpace(true);
                task.failed = false;
                return;
            }
            task.failed = true;
        } catch (Exception e) {
            // Any other error disconnects the device and marks the task failed.
            device.setConnected(false);
            task.failed = true;
        }
    }

    @Override
    protected DecodeStatus doInBackground(Void... voids) {
        // Mode 0 reads, mode 1 writes, and any other value runs the check stage; each stage
        // returns only NONE or READ_FAIL.
        switch (mode) {
            case 0:
                return readTagInformations();
            case 1:
                return writeTagInformations();
            default:
                return overwriteTagInformations();
        }
    }

    @Override
    protected void onCancelled() {
        // Only the read stage cleans up on cancel, by disconnecting and closing the dialog; the
        // other modes do only the base handling.
        switch (mode) {
            case 0:
                super.onCancelled();
                activityRef.get().tagSession.setConnected(false);
                activityRef.get().dismissProgressDialog(false);
                return;
            default:
                super.onCancelled();
                return;
        }
    }

    @Override
    protected void onProgressUpdate(Integer[]... update) {
        switch (mode) {
            case 0:
                super.onProgressUpdate(update);
                // Each update is a {phase, size} pair in update[0]. In the read stage, phase 1
                // (labels) replaces the dialog with maximum size*3-2, and phase 2 (RSA) uses size
                // as it is.
                switch (update[0][0]) {
                    case 1:
                        activityRef.get().dismissProgressDialog(true);
                        activityRef.get().showProgressDialog(update[0][1] * 3 - 2, activityRef.get().getResources().getString(R.string.progressDialog_reading_message_Label));
                        break;
                    case 2:
                        activityRef.get().dismissProgressDialog(true);
                        activityRef.get().showProgressDialog(update[0][1], activityRef.get().getResources().getString(R.string.progressDialog_reading_message_RSA));
                        break;
                }
                return;
            case 1:
                super.onProgressUpdate(update);
                // The write stage resets both step counters so the replacement dialog counts from
                // zero again; phase 1 uses size*2-2 and phases 0 and 2 use size directly.
                stepIndex = 0;
                lastCounter = 0;
                switch (update[0][0]) {
                    case 0:
                        activityRef.get().dismissProgressDialog(true);
                        activityRef.get().showProgressDialog(update[0][1], activityRef.get().getResources().getString(R.string.progressDialog_writing_message_segments));
                        break;
                    case 1:
                        activityRef.get().dismissProgressDialog(true);
                        activityRef.get().showProgressDialog(update[0][1] * 2 - 2, activityRef.get().getResources().getString(R.string.progressDialog_writing_message_Label));
                        break;
                    case 2:
                        activityRef.get().dismissProgressDialog(true);
                        activityRef.get().showProgressDialog(update[0][1], activityRef.get().getResources().getString(R.string.progressDialog_writing_message_RSA));
                        break;
                }
                return;
            default:
                // Other modes show no progress beyond the base call.
                super.onProgressUpdate(update);
                return;
        }
    }

    @Override
    protected void onPreExecute() {
        // Each stage needs the activity's data device and tag reader, and the presented key's id
        // must be known to tagReader; otherwise it cancels with a red status, and the dialog is
        // still opened afterwards.
        switch (mode) {
            case 0: {
                super.onPreExecute();
                if (activityRef.get().dataDevice != null && activityRef.get().tagReader != null) {
                    if (!activityRef.get().tagReader.exists(activityRef.get().dataDevice.tag.getId())) {
                        cancel(true);
                        activityRef.get().setStatusText(R.string.cloning_not_paired, activityRef.get().getResources().getColor(R.color.Lava_red));
                    }
                    CloningActivity activity = activityRef.get();
                    byte[] id = activityRef.get().getCurrentTagId();
                    try {
                        // The read stage always replaces cachedTagId and records the key's hex uid
                        // in lastUid, so the check stage can reject the same key.
                        activity.cachedTagId = id;
                        activity.lastUid = PairingKey.toHexString(id);
                    } catch (NfcException e) {
                        // keep the previous identifier
                    }
                } else {
                    cancel(true);
                    activityRef.get().setStatusText(R.string.cloning_copy_fail, activityRef.get().getResources().getColor(R.color.Lava_red));
                }
                // The read-stage dialog starts with a maximum of 8.
                activityRef.get().showProgressDialog(8, activityRef.get().getResources().getString(R.string.progressDialog_reading_message_information));
                return;
            }
            case 1: {
                super.onPreExecute();
                try {
                    if (activityRef.get().dataDevice != null && activityRef.get().tagReader != null) {
                        if (!activityRef.get().tagReader.exists(activityRef.get().dataDevice.tag.getId())) {
                            cancel(true);
                            activityRef.get().setStatusText(R.string.cloning_not_paired, activityRef.get().getResources().getColor(R.color.Lava_red));
                        }
                        CloningActivity activity = activityRef.get();
                        byte[] id = activityRef.get().getCurrentTagId();
                        try {
                            // An existing cachedTagId is kept, so writeTag's label lookups use the
                            // id recorded by the read stage.
                            activity.cachedTagId = activity.cachedTagId != null ? activity.cachedTagId : id;
                            activity.lastUid = PairingKey.toHexString(id);
                        } catch (NfcException e) {
                            // keep the previous identifier
                        }
                        // The write goes ahead only on the key whose uid the check stage stored in
                        // cachedUid.
                        if (!activityRef.get().cachedUid.equals(PairingKey.toHexString(activityRef.get().getCurrentTagId()))) {
                            cancel(true);
                            activityRef.get().setStatusText(R.string.cloning_not_the_same_key, activityRef.get().getResources().getColor(R.color.Lava_red));
                        }
                    } else {
                        cancel(true);
                        activityRef.get().setStatusText(R.string.cloning_copy_fail, activityRef.get().getResources().getColor(R.color.Lava_red));
                    }
                } catch (NfcException e) {
                    cancel(true);
                    activityRef.get().setStatusText(R.string.cloning_copy_fail, activityRef.get().getResources().getColor(R.color.Lava_red));
                }

                // Dialog maximum: 2 per present sector or data block, plus half the smaller
                // MAX_NID from keyCache and tagCache, plus 7; with 3 blocks present and MAX_NID
                // values 10 and 8 this is 6 + 4 + 7 = 17.
                int progressSize = 0;
                if (activityRef.get().sectorBlocks.get(0) != null) {
                    progressSize += 2;
                }
                if (activityRef.get().sectorBlocks.get(1) != null) {
                    progressSize += 2;
                }
                if (activityRef.get().sectorBlocks.get(2) != null) {
                    progressSize += 2;
                }
                if (activityRef.get().dataBlocks.get(0) != null) {
                    progressSize += 2;
                }
                if (activityRef.get().dataBlocks.get(1) != null) {
                    progressSize += 2;
                }
                if (activityRef.get().dataBlocks.get(2) != null) {
                    progressSize += 2;
                }
                // Add keys size
                Integer maxNid = (Integer) ((Integer) activityRef.get().keyCache.get(SettingKey.MAX_NID) < (Integer) activityRef.get().tagCache.get(SettingKey.MAX_NID) ? activityRef.get().keyCache.get(SettingKey.MAX_NID) : activityRef.get().tagCache.get(SettingKey.MAX_NID));
                // Integer division drops the remainder, so a MAX_NID of 9 adds 4.
                progressSize += maxNid / 2;

                activityRef.get().showProgressDialog(progressSize + 7, activityRef.get().getResources().getString(R.string.progressDialog_writing_message_information));
                return;
            }
            default:
                super.onPreExecute();
                try {
                    if (activityRef.get().dataDevice != null && activityRef.get().tagReader != null) {
                        if (!activityRef.get().tagReader.exists(activityRef.get().dataDevice.tag.getId())) {
                            cancel(true);
                            activityRef.get().setStatusText(R.string.cloning_not_paired, activityRef.get().getResources().getColor(R.color.Lava_red));
                        }
                        // Records the presented key's uid and rejects it when it matches lastUid
                        // from the read stage, asking for a different key.
                        activityRef.get().cachedUid = PairingKey.toHexString(activityRef.get().getCurrentTagId());
                        if (activityRef.get().lastUid.equals(activityRef.get().cachedUid)) {
                            cancel(true);
                            activityRef.get().setStatusText(R.string.cloning_present_new_key, activityRef.get().getResources().getColor(R.color.Lava_red));
                        }
                    } else {
                        cancel(true);
                        activityRef.get().setStatusText(R.string.cloning_copy_fail, activityRef.get().getResources().getColor(R.color.Lava_red));
                    }
                } catch (NfcException e) {
                    cancel(true);
                    activityRef.get().setStatusText(R.string.cloning_copy_fail, activityRef.get().getResources().getColor(R.color.Lava_red));
                }
                // The check-stage dialog has a maximum of 3.
                activityRef.get().showProgressDialog(3, activityRef.get().getResources().getString(R.string.progressDialog_reading_message_information));
                return;
        }
    }

    @Override
    protected void onPostExecute(DecodeStatus success) {
        // The read stage always disconnects and closes the dialog. On success it moves to step 2
        // and shows a prompt whose confirm listener is a CloningActionListener with 1; on failure
        // it shows the generic failure and moves to step 7.
        switch (mode) {
            case 0:
                super.onPostExecute(success);
                activityRef.get().tagSession.setConnected(false);
                activityRef.get().dismissProgressDialog(false);
                switch (success) {
                    case NONE:
                        CloningActivity activity = activityRef.get();
                        activity.currentStep = 2;
                        activity.tagManager.show(activity, activity.appContext.getResources().getString(R.string.copy_admin_code), activity.appContext.getResources().getString(R.string.cloning_copying_done), new CloningActionListener(activity, 1), new DefaultActionListener(1), activity.actionHandler, null);
                        activityRef.get().setStatusText(R.string.cloning_copying_done, activityRef.get().getResources().getColor(R.color.green_selected));
                        break;
                    case READ_FAIL:
                        activityRef.get().setStatusText(R.string.cloning_copy_fail_generic, activityRef.get().getResources().getColor(R.color.Lava_red));
                        activityRef.get().currentStep = 7;
                        break;
                }
                return;
            case 1:
                super.onPostExecute(success);
                activityRef.get().dismissProgressDialog(false);
                // The write stage ends the flow at step 7 whether it succeeded or failed.
                activityRef.get().currentStep = 7;
                switch (success) {
                    case NONE:
                        activityRef.get().setStatusText(R.string.cloning_success, activityRef.get().getResources().getColor(R.color.green_selected));
                        break;
                    case READ_FAIL:
                        activityRef.get().setStatusText(R.string.cloning_copy_fail, activityRef.get().getResources().getColor(R.color.Lava_red));
                        break;
                }
                return;
            default:
                super.onPostExecute(success);
                activityRef.get().dismissProgressDialog(false);
                switch (success) {
                    case NONE:
                        try {
                            // Entries are kept only when the slot supports their type, scanning at
                            // most keyCache MAX_NID positions; keyBlocks is rebuilt from the same
                            // indexes so both lists stay aligned. Example: MAX_NID 2 and types A,
                            // B, C with B unsupported keeps only A.
                            if (activityRef.get().extraBlocks != null && activityRef.get().extraBlocks.size() > 0) {

                                // We remove extra blocks from the clone with different label slot
                                ArrayList<Map<String, String>> x = new ArrayList<>();
                                ArrayList<BlockchainEntry> y = new ArrayList<>();
                                for (int i = 0; i < activityRef.get().extraBlocks.size() & i < (Integer) activityRef.get().keyCache.get(SettingKey.MAX_NID); i++) {
                                    String val = (String) ((Map) activityRef.get().extraBlocks.get(i)).get("type");
                                    if (val != null && DialogUtils.supportsType(slot, null, val)) {
                                        x.add((Map<String, String>) activityRef.get().extraBlocks.get(i));
                                        y.add((BlockchainEntry) activityRef.get().keyBlocks.get(i));
                                    }
                                }
                                activityRef.get().extraBlocks = x;
                                activityRef.get().keyBlocks = y;
                            }

                            // If keyCache MAX_NID can hold every remaining header, the write task
                            // starts at once; otherwise the activity shows its cloning dialog and
                            // waits at step 6.
                            if ((Integer) activityRef.get().keyCache.get(SettingKey.MAX_NID) >= activityRef.get().keyBlocks.size()) {
                                new CloningTask(activityRef.get(), 1, 0).execute();
                            } else {
                                activityRef.get().showCloningDialog();
                                activityRef.get().currentStep = 6;
                            }
                        } catch (Exception e) {
                            activityRef.get().setStatusText(R.string.cloning_copy_fail, activityRef.get().getResources().getColor(R.color.Lava_red));
                        }
                        break;
                    case READ_FAIL:
                        activityRef.get().setStatusText(R.string.cloning_copy_fail_generic, activityRef.get().getResources().getColor(R.color.Lava_red));
                        activityRef.get().currentStep = 7;
                        break;
                }
                return;
        }
    }

    /**
     * failed is set to true before the worker starts, so the result is a failure unless the worker
     * clears it. The loop busy-waits on this thread while the worker lives, and on cancellation it
     * ends without waiting for the worker.
     */
    private DecodeStatus readTagInformations() {
        try {
            failed = true;
            Thread backgroundOperation1 = new Thread(new BackgroundOperation(14, this));
            backgroundOperation1.start();
            do {
                // Update progress
                if (activityRef.get().tagSession.blockIndex != lastCounter) {
                    lastCounter = activityRef.get().tagSession.blockIndex;
                    activityRef.get().progressDialogHelper.updateProgress(stepIndex++);
                }
            } while (backgroundOperation1.isAlive() & !isCancelled());
            // Disconnects before failed is read, so the session is closed on both results.
            activityRef.get().tagSession.setConnected(false);
            if (failed) {
                return DecodeStatus.READ_FAIL;
            }
        } catch (Exception e) {
            // report the read as failed
            return DecodeStatus.READ_FAIL;
        }
        return DecodeStatus.NONE;
    }

    /**
     * Uses the same polling scheme as the read with a different BackgroundOperation code, but
     * disconnects through the task's own device field.
     */
    private DecodeStatus writeTagInformations() {
        try {
            failed = true;
            Thread backgroundOperation1 = new Thread(new BackgroundOperation(15, this));
            backgroundOperation1.start();
            do {
                // Update progress
                if (activityRef.get().tagSession.blockIndex != lastCounter) {
                    lastCounter = activityRef.get().tagSession.blockIndex;
                    activityRef.get().progressDialogHelper.updateProgress(stepIndex++);
                }
            } while (backgroundOperation1.isAlive() & !isCancelled());
            device.setConnected(false);
            if (failed) {
                return DecodeStatus.READ_FAIL;
            }
        } catch (Exception e) {
            // report the write as failed
            return DecodeStatus.READ_FAIL;
        }
        return DecodeStatus.NONE;
    }

    /**
     * Uses the same polling scheme for the check stage; a NONE result lets onPostExecute filter
     * the entries and start the write.
     */
    private DecodeStatus overwriteTagInformations() {
        try {
            failed = true;
            Thread backgroundOperation1 = new Thread(new BackgroundOperation(16, this));
            backgroundOperation1.start();
            do {
                // Update progress
                if (activityRef.get().tagSession.blockIndex != lastCounter) {
                    lastCounter = activityRef.get().tagSession.blockIndex;
                    activityRef.get().progressDialogHelper.updateProgress(stepIndex++);
                }
            } while (backgroundOperation1.isAlive() & !isCancelled());
            activityRef.get().tagSession.setConnected(false);
            if (failed) {
                return DecodeStatus.READ_FAIL;
            }
        } catch (Exception e) {
            // report the check as failed
            return DecodeStatus.READ_FAIL;
        }
        return DecodeStatus.NONE;
    }
}
