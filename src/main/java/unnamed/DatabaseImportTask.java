/*
 * Imports label records from an NFC tag into the local credential stores. onPreExecute captures
 * the tag id. doInBackground reads the tag's change indicator and stops early when the stores look
 * current; otherwise it shows a progress dialog, runs a worker thread while mirroring its block
 * progress, reads the block key, then calls reportSignals and syncDatabase. syncDatabase decrypts
 * each record and either fills an empty store or works out obsolete and new labels against the
 * stored ones. onPostExecute and onCancelled close dialogs, report failure with a toast and reset
 * the activity state.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.UserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class DatabaseImportTask extends AsyncTask {

    /**
     * Page id passed to showReadLabelListDialog, and the last progress value reportSignals posts
     * after reading the BSSID slots, with 999 posted just before.
     */
    static final int GENERATE_PAGE = 1000;
    public final Context appContext;
    /**
     * Checks with instanceof UserActivity also reject a cleared reference, since null is not an
     * instance; the unchecked casts in syncDatabase, reportSignals and doInBackground need the
     * activity to still be alive.
     */
    public final WeakReference activityRef;

    /**
     * This and the next three fields are set only when the constructor receives a UserActivity;
     * otherwise they stay null, so reading the tag id in onPreExecute fails and the activity is
     * finished.
     */
    public NfcKeyStore database;
    public CredentialStore cardStore;
    public CredentialStore geoStore;
    public DataDevice device;
    /**
     * Each element is a map holding "data" (encrypted block bytes) and "encryption" (a
     * BlockchainEntry whose nextIndex is the block position); null makes syncDatabase return at
     * once and doInBackground report failure.
     */
    public ArrayList records;
    /**
     * Searched by nextIndex for the record matching a label's position; the first match wins.
     */
    public ArrayList encryptions;
    /**
     * Tag id captured in onPreExecute and used as the owner id for every store read and write.
     */
    public byte[] deviceId;
    /**
     * Passed to DialogUtils.isTypeSupported to decide whether a decrypted type is kept or replaced
     * by UNKNOWN.
     */
    public int changeIndicator;
    /**
     * Handed to writeBytesAsync after a successful run.
     */
    public int status;

    public DatabaseImportTask(BaseActivity baseActivity) {
        appContext = baseActivity.getApplicationContext();
        activityRef = new WeakReference<>(baseActivity);
        if (baseActivity instanceof UserActivity) {
            UserActivity userActivity = (UserActivity) baseActivity;
            database = userActivity.tagSession;
            device = userActivity.dataDevice;
            cardStore = userActivity.backupTagStore;
            geoStore = userActivity.tagStore;
        }
    }

    /**
     * Returns the raw key bytes for a decrypted entry, or null when any check fails: no matching
     * record, a record with any auxiliary, location, text, data, extra or coordinate flag set, a
     * type other than SYMMETRIC_ENCRYPTION or FULLKEY, unparseable data, a label key that maps to
     * null, or an id that is not valid Base64. FULLKEY ids are then read as hex, symmetric ones as
     * Base64.
     */
    public final byte[] decodeKeyData(String type, byte[] data, BlockchainEntry payloadRecord) {
        byte[] keyData;
        if (payloadRecord == null) {
            return null;
        }
        if ((payloadRecord.hasAux || payloadRecord.hasLocation1 || payloadRecord.hasLocation2 || payloadRecord.hasLocation3 || payloadRecord.hasLocation4 || payloadRecord.hasLocation5 || payloadRecord.hasLocation6 || payloadRecord.hasText || payloadRecord.hasData || payloadRecord.hasExtra || payloadRecord.hasCoordinates) ? true : false) {
            return null;
        }
        if (!type.equals("SYMMETRIC_ENCRYPTION") && !type.equals("FULLKEY")) {
            return null;
        }
        HashMap parseEntry = NfcKeyStore.parseEntry(data);
        if (parseEntry == null) {
            return null;
        }
        try {
            // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING; Base64.decode throws
            // IllegalArgumentException on malformed input, which the catch turns into null.
            if ((parseEntry.containsKey("label") && parseEntry.get("label") == null) || (parseEntry.containsKey("id") && Base64.decode((String) parseEntry.get("id"), 11) == null)) {
                return null;
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        byte[] id = this.device.tag.getId();
        String label = (String) parseEntry.get("label");
        // A label that already has data for this tag is decoded again only when the task belongs
        // to a UserActivity.
        if (this.cardStore.getLabelData(label, id) != null && !(this.activityRef.get() instanceof UserActivity)) {
            return null;
        }
        if (type.equals("FULLKEY")) {
            keyData = NetUtils.hexToBytes((String) parseEntry.get("id"));
        } else {
            keyData = Base64.decode((String) parseEntry.get("id"), 11);
        }
        return keyData;
    }

    /**
     * Decrypts every record and reconciles the result with the labels stored for this tag. It
     * needs records, encryptions and the block key in place, which is why doInBackground calls it
     * last. Any exception closes the dialog and is rethrown unchecked.
     */
    public final void syncDatabase() {
        CredentialStore cardStore = this.cardStore;
        WeakReference activityRef = this.activityRef;
        try {
            // Returning here also skips the closing dismissProgressDialog at the end of the
            // method.
            if (this.records == null) {
                return;
            }
            ((UserActivity) activityRef.get()).dismissProgressDialog();
            // Whether this list is empty chooses between a plain insert pass and a full two-way
            // comparison.
            ArrayList storedLabels = cardStore.getLabelsOfPid(this.deviceId);
            ArrayList entries = new ArrayList();
            UserActivity userActivity = (UserActivity) activityRef.get();
            int size = this.records.size();
            String title = userActivity.activity.getResources().getString(R.string.gen_database);
            String message = userActivity.activity.getResources().getString(R.string.gen_currently_database);
            String action = userActivity.activity.getResources().getString(R.string.decrypted);
            userActivity.showProgressDialog(true, userActivity.progressListener, title, message, action, size);
            Iterator it = this.records.iterator();
            int i = 0;
            while (it.hasNext()) {
                Map map = (Map) it.next();
                byte[] data = (byte[]) map.get("data");
                BlockchainEntry payloadRecord = (BlockchainEntry) map.get("encryption");
                // nextIndex both selects the block key and becomes the entry's "pos".
                HashMap block = NfcKeyStore.parseBlock(this.database.decryptBlock(payloadRecord.nextIndex, data));
                ((UserActivity) activityRef.get()).updateProgressDialog(i);
                // Progress in this pass is zero-based: the first record reports 0.
                i++;
                HashMap entry = new HashMap();
                // A block without a label or type, or with a type the change indicator does not
                // support, still yields an entry so its position is kept, stored as type UNKNOWN
                // with encryption V2 and empty label and data.
                if (block.get("label") == null || block.get("type") == null || !DialogUtils.isTypeSupported(this.changeIndicator, (String) block.get("type"))) {
                    entry.put("pos", payloadRecord.nextIndex);
                    entry.put("encryption", "V2");
                    entry.put("label", "");
                    entry.put("type", "UNKNOWN");
                    entry.put("data", "");
                } else {
                    entry.put("pos", payloadRecord.nextIndex);
                    entry.put("encryption", block.get("encryption"));
                    entry.put("label", block.get("label"));
                    entry.put("type", block.get("type"));
                    entry.put("data", block.get("data"));
                }
                entries.add(entry);
            }
            ((UserActivity) activityRef.get()).dismissProgressDialog();
            // Empty store: each entry is inserted unless getLabelByName already finds its name for
            // this tag.
            if (storedLabels.isEmpty()) {
                ((UserActivity) activityRef.get()).showGenerateDatabaseDialog(entries.size());
                Iterator it2 = entries.iterator();
                int i2 = 0;
                while (it2.hasNext()) {
                    Map entry = (Map) it2.next();
                    int position = ((Integer) entry.get("pos")).intValue();
                    String labelName = (String) entry.get("label");
                    String encryption = (String) entry.get("encryption");
                    String type = (String) entry.get("type");
                    Label labelByName = this.cardStore.getLabelByName(labelName, this.deviceId);
                    int i3 = i2 + 1;
                    ((UserActivity) activityRef.get()).updateProgressDialog(i2);
                    if (labelByName == null) {
                        byte[] pid = this.deviceId;
                        byte[] payload = ByteToNatCodec.toBytes((String) entry.get("data"));
                        // Linear search per entry, so this pass costs entries times encryptions
                        // comparisons.
                        Iterator it3 = this.encryptions.iterator();
                        BlockchainEntry matchingRecord = null;
                        while (it3.hasNext()) {
                            BlockchainEntry candidate = (BlockchainEntry) it3.next();
                            if (candidate.nextIndex == position) {
                                matchingRecord = candidate;
                                break;
                            }
                        }
                        // matchingRecord may be null, in which case decodeKeyData returns null and
                        // the label gets null key data.
                        cardStore.insertLabel(new Label(pid, position, labelName, encryption, type, decodeKeyData(type, payload, matchingRecord)));
                    }
                    i2 = i3;
                }
                ((UserActivity) activityRef.get()).dismissProgressDialog();
            } else {
                ((UserActivity) activityRef.get()).showGenerateDatabaseDialog(entries.size() + storedLabels.size());
                // One counter runs through both the decode pass and the obsolete scan, matching
                // the dialog total of entries plus stored labels.
                int i4 = 0;
                ArrayList decodedLabels = new ArrayList();
                ArrayList obsoleteLabels = new ArrayList();
                ArrayList newLabels = new ArrayList();
                Iterator it4 = entries.iterator();
                while (it4.hasNext()) {
                    Map entry = (Map) it4.next();
                    int i5 = i4 + 1;
                    ((UserActivity) activityRef.get()).updateProgressDialog(i4);
                    int position = ((Integer) entry.get("pos")).intValue();
                    String labelName = (String) entry.get("label");
                    String encryption = (String) entry.get("encryption");
                    String type = (String) entry.get("type");
                    byte[] pid = this.deviceId;
                    byte[] payload = ByteToNatCodec.toBytes((String) entry.get("data"));
                    Iterator it5 = this.encryptions.iterator();
                    BlockchainEntry matchingRecord = null;
                    while (it5.hasNext()) {
                        BlockchainEntry candidate = (BlockchainEntry) it5.next();
                        if (candidate.nextIndex == position) {
                            matchingRecord = candidate;
                            break;
                        }
                    }
                    // Every entry is decoded here, even ones already stored; the comparisons below
                    // decide what is written.
                    decodedLabels.add(new Label(pid, position, labelName, encryption, type, decodeKeyData(type, payload, matchingRecord)));
                    i4 = i5;
                }
                Iterator it6 = storedLabels.iterator();
                while (it6.hasNext()) {
                    Label stored = (Label) it6.next();
                    int i6 = i4 + 1;
                    ((UserActivity) activityRef.get()).updateProgressDialog(i4);
                    Iterator it7 = decodedLabels.iterator();
                    boolean obsolete = true;
                    while (true) {
                        if (it7.hasNext()) {
                            Label decoded = (Label) it7.next();
                            // A stored label survives only if some decoded label has the same
                            // name, type and position; Objects.equals also lets two null names or
                            // types match.
                            if (Objects.equals(decoded.name, stored.name) && Objects.equals(decoded.type, stored.type) && decoded.pos == stored.pos) {
                                obsolete = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (obsolete) {
                        obsoleteLabels.add(stored);
                    }
                    i4 = i6;
                }
                // Reverse check: decoded labels with no stored match on the same three fields are
                // new. Example: stored ("mail", FULLKEY, pos 3) and decoded ("mail", FULLKEY, pos
                // 5) match neither way, so the first is obsolete and the second new.
                Iterator it8 = decodedLabels.iterator();
                while (it8.hasNext()) {
                    Label decoded = (Label) it8.next();
                    Iterator it9 = storedLabels.iterator();
                    boolean missing = true;
                    while (true) {
                        if (it9.hasNext()) {
                            Label stored = (Label) it9.next();
                            if (Objects.equals(decoded.name, stored.name) && Objects.equals(decoded.type, stored.type) && decoded.pos == stored.pos) {
                                missing = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (missing) {
                        newLabels.add(decoded);
                    }
                }
                // Deletions run before insertions, and deleteLabel takes only the name and tag id,
                // so in the example above "mail" is deleted and then inserted again at position 5.
                if (obsoleteLabels.size() > 0) {
                    ((UserActivity) activityRef.get()).dismissProgressDialog();
                    UserActivity userActivity2 = (UserActivity) activityRef.get();
                    int size2 = obsoleteLabels.size();
                    String title2 = userActivity2.activity.getResources().getString(R.string.gen_database);
                    String message2 = userActivity2.activity.getResources().getString(R.string.remove_obsolete);
                    String action2 = userActivity2.activity.getResources().getString(R.string.removing);
                    userActivity2.showProgressDialog(true, userActivity2.progressListener, title2, message2, action2, size2);
                    Iterator it10 = obsoleteLabels.iterator();
                    int i7 = 0;
                    while (it10.hasNext()) {
                        Label obsolete = (Label) it10.next();
                        byte[] pid = this.deviceId;
                        cardStore.deleteLabel(obsolete.name, pid);
                        // Progress here is one-based, so the last deletion reports the list size;
                        // the insert pass below counts the same way.
                        i7++;
                        ((UserActivity) activityRef.get()).updateProgressDialog(i7);
                    }
                    ((UserActivity) activityRef.get()).dismissProgressDialog();
                }
                if (newLabels.size() > 0) {
                    ((UserActivity) activityRef.get()).dismissProgressDialog();
                    UserActivity userActivity3 = (UserActivity) activityRef.get();
                    int size3 = newLabels.size();
                    String title3 = userActivity3.activity.getResources().getString(R.string.gen_database);
                    String message3 = userActivity3.activity.getResources().getString(R.string.adding_label);
                    String action3 = userActivity3.activity.getResources().getString(R.string.adding);
                    userActivity3.showProgressDialog(true, userActivity3.progressListener, title3, message3, action3, size3);
                    Iterator it11 = newLabels.iterator();
                    int i8 = 0;
                    while (it11.hasNext()) {
                        Label added = (Label) it11.next();
                        cardStore.insertLabel(added);
                        i8++;
                        ((UserActivity) activityRef.get()).updateProgressDialog(i8);
                    }
                    ((UserActivity) activityRef.get()).dismissProgressDialog();
                }
            }
        } catch (Exception e) {
            ((UserActivity) activityRef.get()).dismissProgressDialog();
            // Wrapped unchecked; the catch in doInBackground turns it into a -1 result.
            throw new RuntimeException(e);
        }
        ((UserActivity) activityRef.get()).dismissProgressDialog();
    }

    /**
     * Reads the geolocation slots, BSSID slots and change indicator from the tag, then records in
     * geoStore which slots are filled and the indicator value. It opens and closes the session
     * itself and needs deviceId set and a live UserActivity for its progress updates.
     */
    public final void reportSignals() {
        NfcKeyStore database = this.database;
        database.setConnected(true);
        ArrayList geolocations = database.readGeolocations(false);
        WeakReference activityRef = this.activityRef;
        ((UserActivity) activityRef.get()).updateProgressDialog(999);
        ArrayList bssids = database.readBssids(true);
        ((UserActivity) activityRef.get()).updateProgressDialog(GENERATE_PAGE);
        int i2 = 0;
        // The region map follows the tag's version variant: 0 uses RegionMapA, any other value
        // RegionMapB.
        int changeInd = NfcKeyStore.bytesToInt(database.readRegion(database.eviProVersionRegion.variant == 0 ? RegionMapA.CHANGEINDICATOR : RegionMapB.CHANGEINDICATOR, true));
        database.setConnected(false);
        // One bit per populated slot
        int geoFlags = 0;
        // A non-null list must hold at least three slots. Example: slots [set, null, set] give 1 +
        // 4 = 5; a null list gives 0.
        if (geolocations != null) {
            for (int i3 = 0; i3 < 3; i3++) {
                if (geolocations.get(i3) != null) {
                    geoFlags += 1 << i3;
                }
            }
        }
        int bssidFlags = 0;
        // Same bit encoding for the three BSSID slots.
        if (bssids != null) {
            while (i2 < 3) {
                if (bssids.get(i2) != null) {
                    bssidFlags += 1 << i2;
                }
                i2++;
            }
        }
        byte[] pid = this.deviceId;
        CredentialStore credentialStore = this.geoStore;
        credentialStore.updateKeyColumn(geoFlags, "hasGeo", pid);
        credentialStore.updateKeyColumn(bssidFlags, "hasBSSID", this.deviceId);
        credentialStore.setChangeInd(changeInd, this.deviceId);
    }

    /**
     * params[0] is the label count the caller expects for this tag. Returns 0 on success or when
     * nothing needs importing, and -1 on cancellation, missing records or any exception.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        // execute(int) on the raw AsyncTask hands an Object[], not an Integer[].
        Integer[] counts = {(Integer) params[0]};
        CredentialStore cardStore = this.cardStore;
        NfcKeyStore database = this.database;
        try {
            byte[] id = this.device.tag.getId();
            // Stays 0 if reading fails, which forces an import and a fresh change indicator below.
            int changeInd = 0;
            try {
                database.setConnected(true);
                changeInd = NfcKeyStore.bytesToInt(database.readRegion(database.eviProVersionRegion.variant == 0 ? RegionMapA.CHANGEINDICATOR : RegionMapB.CHANGEINDICATOR, true));
            } catch (Exception unused) {
                database.setConnected(false);
            }
            CredentialStore geoStore = this.geoStore;
            // The import is skipped only if the indicator is non-zero and already recorded for
            // this tag, the stored label count equals the expected one, and no stored label has an
            // unknown encryption or type; any mismatch re-imports everything.
            if (changeInd != 0 && !geoStore.isChangeIndAbsent(changeInd, id) && cardStore.countLabels(id) == counts[0].intValue() && !cardStore.hasUnknownEncryption(id) && !cardStore.hasUnknownType(id)) {
                return 0;
            }
            publishProgress(counts);
            WeakReference activityRef = this.activityRef;
            if (activityRef.get() instanceof UserActivity) {
                ((UserActivity) activityRef.get()).showReadLabelListDialog(GENERATE_PAGE);
            }
            if (changeInd == 0) {
                // The progress dialog above disconnected the session (dismissProgressDialog).
                database.setConnected(true);
                DialogUtils.initChangeIndicator(database, geoStore);
            }
            // The worker receives this task, and this thread waits for it by polling before
            // reading the key.
            Thread thread = new Thread(new BackgroundOperation(27, this));
            int lastBlock = 0;
            int progress = 0;
            thread.start();
            // Polls without sleeping until the worker ends; progress counts changes of blockIndex,
            // not its value. Example: blockIndex going 0, 4, 9 posts progress 0 and then 1.
            do {
                int block = database.blockIndex;
                if (block != lastBlock) {
                    lastBlock = block;
                    if (activityRef.get() instanceof UserActivity) {
                        ((UserActivity) activityRef.get()).updateProgressDialog(progress);
                        progress++;
                    }
                }
            } while (thread.isAlive());
            // Checked only after the worker has finished, so a cancel does not cut the wait short.
            if (isCancelled()) {
                return -1;
            }
            // syncDatabase decrypts the records after the session is closed: the block key is read
            // from the token now, while it is still open.
            database.debridler.passKey = database.readDecryptedPass(1);
            database.setConnected(false);
            // Without records there is nothing to sync, so the run counts as failed.
            if (this.records == null) {
                return -1;
            }
            // reportSignals reopens the session on its own.
            reportSignals();
            ((UserActivity) activityRef.get()).dismissProgressDialog();
            syncDatabase();
            return 0;
        } catch (Exception unused2) {
            return -1;
        }
    }

    /**
     * Runs in place of onPostExecute after cancellation: shows the error toast, closes any dialog
     * and disconnects the session.
     */
    @Override
    public final void onCancelled() {
        super.onCancelled();
        Context context = this.appContext;
        DialogUtils.makeToast(context, context.getString(R.string.toast_ma_err12)).show();
        super.onCancelled();
        WeakReference weakReference = this.activityRef;
        if (weakReference.get() instanceof UserActivity) {
            ((UserActivity) weakReference.get()).dismissProgressDialog();
        }
        this.database.setConnected(false);
    }

    /**
     * A non-zero result shows the error toast and finishes the activity; zero starts
     * writeBytesAsync with status and the tag id. Either way a still-present UserActivity has its
     * dialog closed and its state reset to NONE.
     */
    @Override
    public final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        WeakReference weakReference = this.activityRef;
        if (weakReference.get() instanceof UserActivity) {
            ((UserActivity) weakReference.get()).dismissProgressDialog();
        }
        if (num.intValue() != 0) {
            Context context = this.appContext;
            DialogUtils.makeToast(context, context.getString(R.string.toast_ma_err12)).show();
            if (weakReference.get() instanceof BaseActivity) {
                ((BaseActivity) weakReference.get()).finish();
            }
        } else if (weakReference.get() instanceof UserActivity) {
            ((UserActivity) weakReference.get()).writeBytesAsync(this.status, this.deviceId);
        }
        if (weakReference.get() instanceof UserActivity) {
            ((UserActivity) weakReference.get()).dismissProgressDialog();
            ((UserActivity) weakReference.get()).setState(ActivityMode.NONE);
        }
    }

    /**
     * Captures the tag id before any background work; if that throws, for example because device
     * is null, the error toast is shown and the activity finished.
     */
    @Override
    public final void onPreExecute() {
        WeakReference weakReference = this.activityRef;
        if (weakReference.get() instanceof UserActivity) {
            ((UserActivity) weakReference.get()).dismissProgressDialog();
        }
        try {
            this.deviceId = this.device.tag.getId();
        } catch (Exception unused) {
            Context context = this.appContext;
            DialogUtils.makeToast(context, context.getString(R.string.toast_ma_err12)).show();
            if (weakReference.get() instanceof UserActivity) {
                ((UserActivity) weakReference.get()).dismissProgressDialog();
            }
            ((BaseActivity) weakReference.get()).finish();
        }
    }

    /**
     * publishProgress is called with an Integer[], so this cast holds.
     */
    @Override
    public final void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }
}
