/*
 * Runs one job picked by taskId. Each job casts payload to the type its branch expects and reports
 * back through fields on that object, never through a return value. Some branches only touch the
 * UI: they show an overflow menu or the soft keyboard, stop a ringtone, refresh an adapter, or
 * hide progress views and show an error toast. The other branches drive an NfcKeyStore. They open
 * it with setConnected(true) and read the status bytes (used count at index 0, limit at index 1),
 * and some also check a version number against the shared DialogUtils.flags array. They then read
 * or write entries, entry headers and the entry counter, and each catch block drops a connection
 * with setConnected(false). In the entry-writing branches (ids 1 and 9), result 0 means done, 1
 * means full or a slot above 100, 3 a failed write or any exception, 4 a failed counter update, 5
 * a rejected version and 6 a set header flag.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.media.Ringtone;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.preferences.DeleteData.DeleteLabelActivity;
import com.lorrobex.app.preferences.ManageMemory.ChangeAdminPwdActivity;
import com.lorrobex.app.preferences.ManageMemory.CloningActivity;
import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;

import java.lang.ref.Reference;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Immutable pair of a branch id and its payload. run() trusts the caller to pair them correctly: a
 * payload of the wrong type for its id ends in a ClassCastException, which is caught only in
 * branches whose cast sits inside a try.
 */
public final class BackgroundOperation implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 to 28 each have their own case, and any other value falls
     * to the default branch.
     */
    public final int taskId;
    /**
     * Object the chosen branch casts and writes its results into. The caller reads those result
     * fields back after run() finishes.
     */
    public final Object payload;

    public BackgroundOperation(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Shared boolean table indexed by a version number (ids 21 to 24) or by a slot (id 16). An
        // index outside its length throws, and the surrounding catch absorbs that like any other
        // failure.
        boolean[] flags = DialogUtils.flags;
        int taskId = this.taskId;
        // Used only by id 25. It is passed as true to the first tag read of the run and as false
        // to every later read.
        boolean first = true;
        Object target = this.payload;
        switch (taskId) {
            // Opens the toolbar's overflow menu.
            case 0: {
                ((Toolbar) target).showOverflowMenu();
                return;
            }
            case 1: {
                // Writes one PASS or SEGMENTED_KEY entry into task.slot. The order is fixed:
                // reject out-of-range or full, reject a slot whose header flag is set, write the
                // entry data, bump the counter, then write the header.
                ConnectTask task = (ConnectTask) target;
                NfcKeyStore store = task.store;
                try {
                    store.setConnected(true);
                    // Slots above 100 are refused before anything is read, with the same code 1 a
                    // full token gets. For example, slot 101 gives 1 without touching the tag.
                    if (task.slot > 100) {
                        task.result = 1;
                        return;
                    }
                    byte[] status = store.readStatus();
                    // Compares used against limit as signed Java bytes. For example, used 5 and
                    // limit 5 gives 1, while used 4 and limit 5 goes on.
                    if (status[0] >= status[1]) {
                        task.result = 1;
                        return;
                    }
                    // The header is read with true as its second argument. A set flag stops the
                    // write with 6 and leaves the slot untouched.
                    if (store.readItemHeader(task.slot, true).flag) {
                        task.result = 6;
                        return;
                    }
                    // success first holds only whether the type is PASS, then is overwritten by
                    // the writer's result. A type other than PASS or SEGMENTED_KEY leaves it
                    // false, so the branch ends with 3.
                    boolean success = Objects.equals(task.type, "PASS");
                    BlockchainEntry entry = task.entry;
                    if (success) {
                        success = store.writeIdPassEntry(task.slot, task.fields, entry);
                    } else if (Objects.equals(task.type, "SEGMENTED_KEY")) {
                        success = store.writeSegmentedEntry(task.slot, task.fields, entry);
                    }
                    if (!success) {
                        task.result = 3;
                        return;
                    }
                    // The counter goes up by one only after the entry data is on the tag. The
                    // header short below is still written when the counter update fails, so result
                    // 4 means data and header are present but the count was not raised.
                    boolean counterOk = store.incrementCounter(1);
                    int slot = task.slot;
                    store.writeShort(ThemeUtils.encode(entry), slot, false);
                    if (!counterOk) task.result = 4;
                    if (counterOk) task.result = 0;
                    return;
                } catch (Exception ignored) {
                    store.setConnected(false);
                    task.result = 3;
                    return;
                }
            }
            // Silences the ringtone passed as payload.
            case 2: {
                ((Ringtone) target).stop();
                return;
            }
            // Error follow-up for an EviFileActivity held by an IdleTimer. It hides the activity's
            // progress bar first, then toasts the generic operation error on the activity's stored
            // context.
            case 3: {
                IdleTimer timer = (IdleTimer) target;
                EviFileActivity fa = (EviFileActivity) timer.target;
                int unused = EviFileActivity.DEFAULT_MODE;
                fa.hideProgressBar();
                EviFileActivity fa2 = (EviFileActivity) timer.target;
                DialogUtils.makeToast(fa2.activityContext, fa2.getResources().getString(R.string.toast_error_druring_operation)).show();
                return;
            }
            case 4: {
                // Posted by FileResultCallback and by ToastNotifier, both holding the activity.
                Object owner = target instanceof FileResultCallback ? ((FileResultCallback) target).activity : ((ToastNotifier) target).activity;
                // Same handling as id 3. If the payload is not a FileResultCallback, it is cast to
                // ToastNotifier, and any other type throws here.
                EviFileActivity fa = (EviFileActivity) owner;
                int unused = EviFileActivity.DEFAULT_MODE;
                fa.hideProgressBar();
                EviFileActivity fa2 = (EviFileActivity) owner;
                DialogUtils.makeToast(fa2.activityContext, fa2.getResources().getString(R.string.toast_error_druring_operation)).show();
                return;
            }
            case 5: {
                // Error follow-up for an EviCryptActivity reached through a TextEncryptCallback.
                // It shows the text field again, then toasts the generic operation error.
                TextEncryptCallback callback = (TextEncryptCallback) target;
                EviCryptActivity ca = (EviCryptActivity) callback.cryptActivity;
                int unused = EviCryptActivity.initialFlag;
                ca.showTextField();
                EviCryptActivity ca2 = (EviCryptActivity) callback.cryptActivity;
                DialogUtils.makeToast(ca2.activity, ca2.getResources().getString(R.string.toast_error_druring_operation)).show();
                return;
            }
            case 6: {
                // Same as id 5, but the activity is reached through an IdleTimer's cryptActivity
                // field.
                IdleTimer timer = (IdleTimer) target;
                EviCryptActivity ca = (EviCryptActivity) timer.cryptActivity;
                int unused = EviCryptActivity.initialFlag;
                ca.showTextField();
                EviCryptActivity ca2 = (EviCryptActivity) timer.cryptActivity;
                DialogUtils.makeToast(ca2.activity, ca2.getResources().getString(R.string.toast_error_druring_operation)).show();
                return;
            }
            case 7: {
                // getClass() makes a null payload fail at once with a NullPointerException. The
                // keyboard request is skipped when no InputMethodManager is returned.
                ChangeNameDialog dialog = (ChangeNameDialog) target;
                dialog.getClass();
                InputMethodManager imm = (InputMethodManager) ChangeNameDialog.globalActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(dialog.nameField, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 8: {
                // Same pattern as id 7, aimed at the port input field and using the activity held
                // statically by ChangePortDialog.
                ChangePortDialog dialog = (ChangePortDialog) target;
                dialog.getClass();
                InputMethodManager imm = (InputMethodManager) ChangePortDialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(dialog.portInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 9: {
                // General entry writer. task.state serves as the slot, task.dataType picks the
                // encoder, and task.status receives the result. task.rewrite marks an edit of an
                // existing slot, which skips the capacity check, the header-flag check and the
                // counter increment.
                WriteDataTask task = (WriteDataTask) target;
                NfcKeyStore store = task.progress;
                try {
                    store.setConnected(true);
                    // A slot above 100 is refused with 1 before anything else is read, just as in
                    // id 1.
                    if (task.state > 100) {
                        task.status = 1;
                        return;
                    }
                    // The version number is read with true as its second argument, then checked
                    // together with the activity and the entry fields. On rejection state is set
                    // to -1, so the slot number is lost, and status becomes 5.
                    int versionNumber = store.readVersionNumber(true);
                    if (!DialogUtils.validateEntry(versionNumber, (Context) task.activityRef.get(), task.extras)) {
                        task.state = -1;
                        task.status = 5;
                        return;
                    }
                    byte[] status = store.readStatus();
                    // An edited label is rewritten in its own slot, in use and already counted.
                    if (!task.rewrite && status[0] >= status[1]) {
                        task.status = 1;
                        return;
                    }
                    if (!task.rewrite && store.readItemHeader(task.state, true).flag) {
                        task.status = 6;
                        return;
                    }
                    boolean written = false;
                    // A cleared activity reference makes this dereference throw, and the catch
                    // then reports 3.
                    NfcMainActivity activity = (NfcMainActivity) task.activityRef.get();
                    DialogUtils.resetSession(activity.operationGuard, activity.tagStore);
                    // The chain below decides written by dataType. A type that none of the tests
                    // match leaves written false, so the branch ends with 3.
                    boolean success = Objects.equals(task.dataType, "PASS");
                    BlockchainEntry entry = task.request;
                    if (success) {
                        written = store.writeIdPassEntry(task.state, task.extras, entry);
                    } else if (Objects.equals(task.dataType, "SEGMENTED_KEY")) {
                        written = store.writeSegmentedEntry(task.state, task.extras, entry);
                    } else if (Objects.equals(task.dataType, "FDLT")) {
                        // FDLT packs one type-code byte followed by the number's bytes. The label,
                        // the number and one byte must fit in 63. For example, a 20-character
                        // label with a 42-character number gives 63 and passes, while a
                        // 43-character number fails.
                        int slot = task.state;
                        String label = task.label;
                        String number = (String) task.extras.get("number");
                        // A non-numeric typeCode throws NumberFormatException, which ends in
                        // status 3. The byte cast keeps only the low 8 bits, so "300" becomes 44.
                        byte typeCode = (byte) Integer.parseInt((String) task.extras.get("typeCode"));
                        BlockchainEntry req = task.request;
                        boolean isRoom = label.length() + number.length() + 1 <= 63;
                        if (isRoom) {
                            int maxPasswords = store.readMaxPasswords();
                            // Repeats the length test and adds NfcKeyStore.hasRoom for this slot
                            // against the token's maximum, read fresh from the tag.
                            isRoom = label.length() + number.length() + 1 <= 63 && NfcKeyStore.hasRoom(slot, maxPasswords);
                            if (isRoom) {
                                byte[] data = DialogUtils.concat(new byte[]{typeCode}, number.getBytes());
                                written = store.writeEntry(slot, (byte) 4, label, data, req);
                            }
                        }
                        // A failed room test forces false even if written had been set earlier.
                        written = (written & isRoom);
                    } else if (Objects.equals(task.dataType, "CARD")) {
                        // CARD passes every card field as a string straight to writeCardEntry. A
                        // missing key in extras arrives there as null.
                        int slot = task.state;
                        String label = task.label;
                        String extra = (String) task.extras.get("identifier");
                        String number = (String) task.extras.get("number");
                        String expMonth = (String) task.extras.get("expMonth");
                        String expYear = (String) task.extras.get("expYear");
                        String cvv = (String) task.extras.get("cvv");
                        BlockchainEntry entry2 = task.request;
                        written = store.writeCardEntry(slot, label, extra, number, expMonth, expYear, cvv, entry2);
                    } else if (Objects.equals(task.dataType, "SYMMETRIC_ENCRYPTION")) {
                        // Each field is decoded from its string form first. They are passed to
                        // writeSymmetricEntry as key, salt, id, blockChain, which is not the order
                        // they are decoded in.
                        int slot = task.state;
                        String label = task.label;
                        byte[] salt = ByteToNatCodec.decodeString((String) task.extras.get("salt"));
                        byte[] key = ByteToNatCodec.decodeString((String) task.extras.get("key"));
                        byte[] id = ByteToNatCodec.decodeString((String) task.extras.get("id"));
                        byte[] blockChain = ByteToNatCodec.decodeString((String) task.extras.get("blockChain"));
                        BlockchainEntry entry2 = task.request;
                        written = store.writeSymmetricEntry(slot, label, key, salt, id, blockChain, entry2);
                    } else if (Objects.equals(task.dataType, "BANK")) {
                        written = store.writeBankEntry(task.state, task.extras, entry);
                    } else if (Objects.equals(task.dataType, "PHONE")) {
                        written = store.writeNumberEntry(task.state, task.extras, entry);
                    } else if (Objects.equals(task.dataType, "CRYPTO")) {
                        int slot = task.state;
                        Map<String, String> fields = task.extras;
                        BlockchainEntry entry2 = task.request;
                        // CRYPTO labels may hold up to 15 characters, and the payload comes from
                        // AesUtils.encodeCrypto. A missing label throws a NullPointerException
                        // here, which ends in status 3.
                        boolean isRoom = fields.get("label").length() <= 15;
                        if (isRoom) {
                            int maxPasswords = store.readMaxPasswords();
                            String label = fields.get("label");
                            isRoom = label != null && label.length() <= 15 && NfcKeyStore.hasRoom(slot, maxPasswords);
                            if (isRoom) {
                                // Written as an entry of type code 9 with the label stored beside
                                // the encoded data.
                                byte[] data2 = AesUtils.encodeCrypto(fields);
                                written = store.writeEntry(slot, (byte) 9, label, data2, entry2);
                            }
                        }
                        written = (written & isRoom);
                    } else if (Objects.equals(task.dataType, "FULLKEY")) {
                        written = store.writePasswordEntry(task.state, task.extras, entry);
                    } else if (Objects.equals(task.dataType, "NOTE")) {
                        written = store.writeDataEntry(task.state, task.extras, entry);
                    } else if (Objects.equals(task.dataType, "BIP39")) {
                        int slot = task.state;
                        Map<String, String> fields = task.extras;
                        BlockchainEntry entry2 = task.request;
                        // BIP39 follows the same 15-character and hasRoom rules as CRYPTO. The
                        // data is built by Bip39Payload.fromMap and written with type code 12.
                        boolean isRoom = fields.get("label").length() <= 15;
                        if (isRoom) {
                            int maxPasswords = store.readMaxPasswords();
                            String label = fields.get("label");
                            isRoom = label != null && fields.get("label").length() <= 15 && NfcKeyStore.hasRoom(slot, maxPasswords);
                            if (isRoom) {
                                byte[] data3 = Bip39Payload.fromMap(fields);
                                written = store.writeEntry(slot, (byte) 12, label, data3, entry2);
                            }
                        }
                        written = (written & isRoom);
                    } else if (Objects.equals(task.dataType, "IOTA")) {
                        int slot = task.state;
                        Map<String, String> fields = task.extras;
                        BlockchainEntry entry2 = task.request;
                        // IOTA allows labels of at most 14 characters. The seed string is decoded
                        // to bytes and written with type code 13.
                        boolean isRoom = fields.get("label").length() <= 14;
                        if (isRoom) {
                            int maxPasswords = store.readMaxPasswords();
                            String label = fields.get("label");
                            isRoom = label != null && fields.get("label").length() <= 14 && NfcKeyStore.hasRoom(slot, maxPasswords);
                            if (isRoom) {
                                byte[] seed = ByteToNatCodec.decodeString(fields.get("seed"));
                                written = store.writeEntry(slot, (byte) 13, label, seed, entry2);
                            }
                        }
                        written = (written & isRoom);
                    } else if (Objects.equals(task.dataType, "CLOUD")) {
                        // CLOUD gets no length or room test in this branch, so only writeEntry's
                        // own return decides written. The data comes from AesUtils.encodeCloud and
                        // is written with type code 16.
                        int slot = task.state;
                        Map<String, String> fields = task.extras;
                        BlockchainEntry entry2 = task.request;
                        byte[] data4 = AesUtils.encodeCloud(fields);
                        written = store.writeEntry(slot, (byte) 16, fields.get("label"), data4, entry2);
                    } else if (Objects.equals(task.dataType, "OTP")) {
                        // OTP also has no local length or room test. The data comes from
                        // AesUtils.encodeOtp and is written with type code 17.
                        int slot = task.state;
                        Map<String, String> fields = task.extras;
                        BlockchainEntry entry2 = task.request;
                        byte[] data5 = AesUtils.encodeOtp(fields);
                        written = store.writeEntry(slot, (byte) 17, fields.get("label"), data5, entry2);
                    } else if (Objects.equals(task.dataType, "EVPAIR")) {
                        int slot = task.state;
                        Map<String, String> fields = task.extras;
                        BlockchainEntry entry2 = task.request;
                        // The first test allows 15 characters, but the second requires 14 or
                        // fewer. A 15-character label therefore ends with isRoom false and status
                        // 3.
                        boolean isRoom = fields.get("label").length() <= 15;
                        if (isRoom) {
                            int maxPasswords = store.readMaxPasswords();
                            String label = fields.get("label");
                            isRoom = label != null && fields.get("label").length() <= 14 && NfcKeyStore.hasRoom(slot, maxPasswords);
                            if (isRoom) {
                                byte[] data6 = AesUtils.encodeEvPair(fields);
                                written = store.writeEntry(slot, (byte) 14, label, data6, entry2);
                            }
                        }
                        written = (written & isRoom);
                    } else if (Objects.equals(task.dataType, "ELPAIR")) {
                        written = store.writeKeyEntry(task.state, task.extras, entry);
                    } else if (Objects.equals(task.dataType, "DIRECT")) {
                        // DIRECT writes the decoded data field as-is with writeEncrypted, passing
                        // true as its third argument.
                        int slot = task.state;
                        written = store.writeEncrypted(ByteToNatCodec.decodeString((String) task.extras.get("data")), slot, true);
                    }
                    // The entry data must be on the tag before the counter or header is touched. A
                    // failed write stops here with 3.
                    if (!written) {
                        task.status = 3;
                        return;
                    }
                    // The || short-circuits, so a rewrite never calls incrementCounter and is
                    // treated as counted. The header short is written in both cases.
                    boolean counterOk = task.rewrite || store.incrementCounter(1);
                    int slot = task.state;
                    store.writeShort(ThemeUtils.encode(entry), slot, false);
                    if (!counterOk) task.status = 4;
                    if (counterOk) task.status = 0;
                    return;
                } catch (Exception ignored) {
                    store.setConnected(false);
                    task.status = 3;
                    return;
                }
            }
            case 10: {
                // Error follow-up for a SendDialog reached through a CountdownCallback. It hides
                // the dialog's progress bar and toasts the operation error on the static
                // appContext, with the text taken from the dialog's context.
                CountdownCallback countdownCallback = (CountdownCallback) target;
                countdownCallback.getClass();
                UserActivity userActivity = (UserActivity) SendDialog.activity;
                SendDialog sendDialog = countdownCallback.owner;
                sendDialog.progressBar.setVisibility(View.GONE);
                DialogUtils.makeToast(SendDialog.appContext, sendDialog.requireContext().getString(R.string.toast_error_druring_operation)).show();
                return;
            }
            case 11: {
                // Hides the delegate fragment's progress bar, lateral buttons and frame layout, in
                // that order.
                ProxyHandler proxyHandler = (ProxyHandler) target;
                LabelDisplayFragment delegate = (LabelDisplayFragment) proxyHandler.delegate;
                UserActivity parentActivity = LabelDisplayFragment.activity;
                delegate.progressBar.setVisibility(View.GONE);
                ((LabelDisplayFragment) proxyHandler.delegate).lateralButtonsLayout.setVisibility(View.GONE);
                ((LabelDisplayFragment) proxyHandler.delegate).frameLayout1.setVisibility(View.GONE);
                return;
            }
            // Redraws every row of the RecyclerFragment's adapter.
            case 12: {
                ((RecyclerFragment) target).adapter.notifyDataSetChanged();
                return;
            }
            // Redraws every row of the WebListFragment's adapter.
            case 13: {
                ((WebListFragment) target).adapter.notifyDataSetChanged();
                return;
            }
            // Hands the whole read step to CloningTask.readTag.
            case 14: {
                CloningTask.readTag((CloningTask) target);
                return;
            }
            // Hands the whole write step to CloningTask.writeTag.
            case 15: {
                CloningTask.writeTag((CloningTask) target);
                return;
            }
            case 16: {
                // Reads the token's name and status into the cloning activity's keyCache.
                // lastCounter is set to 1 after the name read and to 3 after the status read, so
                // after a failure it shows the last step passed.
                CloningTask ft = (CloningTask) target;
                Reference<CloningActivity> ref = ft.activityRef;
                NfcKeyStore keyStore = ft.device;
                try {
                    keyStore.setConnected(true);
                    String name = keyStore.readName();
                    ft.lastCounter = 1;
                    byte[] status = keyStore.readStatus();
                    byte used = status[0];
                    byte max = status[1];
                    ft.lastCounter = 3;
                    // Holds the token's limit, used count and name under their SettingKey entries.
                    // A cleared activity reference throws here, so failed is set to true.
                    HashMap<SettingKey, Object> map = ref.get().keyCache;
                    map.put(SettingKey.MAX_NID, (int) max);
                    map.put(SettingKey.USED_NID, (int) used);
                    map.put(SettingKey.NAME, name);
                    // When the flag for ft.slot is false, the activity's pending clone task is
                    // dropped. An out-of-range slot throws and is reported as failed.
                    if (!flags[ft.slot]) {
                        ref.get().cloneTask = null;
                    }
                    ref.get().keyCache = map;
                    ft.failed = false;
                    return;
                } catch (Exception ignored) {
                    keyStore.setConnected(false);
                    ft.failed = true;
                    return;
                }
            }
            case 17: {
                // Wipes a token. Its keys and labels are deleted from the local CredentialStore
                // first; then the token's region and entries are cleared. result is set to 0
                // before any tag work, and only an exception changes it to 1.
                DeleteTask dt = (DeleteTask) target;
                DeleteLabelActivity dla = dt.activity;
                try {
                    dla.keyStore.setConnected(true);
                    new CredentialStore(dla.getApplicationContext(), 1)
                            .deleteKeyAndLabels(dla.keyStore.tag.getId());
                    dt.result = 0;
                    byte[] status = dla.keyStore.readStatus();
                    byte used = status[0];
                    byte region = status[1];
                    if (used != 0) {
                        // Progress covers 16 steps per used entry plus half a step each. For
                        // example, 10 used gives 160 + 5 = 165, and 3 used gives 48 + 1 = 49.
                        int maxProgress = used * 16 + used / 2;
                        BaseDialogFragment frag = dla.progressDialog;
                        // The progress maximum is set only while the dialog exists and is showing,
                        // so a dismissed dialog is not touched.
                        if (frag != null) {
                            Dialog d = frag.getDialog();
                            if (d != null && d.isShowing()) {
                                ProgressDialogFragment pdf2 = dla.progressDialog;
                                pdf2.progressBar.setMax(maxProgress);
                                if (maxProgress == 0) {
                                    pdf2.progressBar.setIndeterminate(true);
                                }
                            }
                        }
                        // The region is cleared before the used entries are. A token reporting 0
                        // used entries skips both clears and only loses its local keys and labels.
                        dla.keyStore.clearRegion(region, true);
                        dla.keyStore.clearEntries(used, region);
                    }
                    return;
                } catch (Exception ignored) {
                    dt.result = 1;
                    dla.keyStore.setConnected(false);
                    return;
                }
            }
            case 18: {
                // Sets the admin password from pc.pin and stores the returned value in pc.result.
                // An exception leaves pc.result as it was and disconnects.
                PasswordCheckTask pc = (PasswordCheckTask) target;
                ChangeAdminPwdActivity act = pc.activity;
                try {
                    act.tagSession.setConnected(true);
                    pc.result = act.tagSession.setAdminPassword(pc.pin);
                } catch (Exception ignored) {
                    act.tagSession.setConnected(false);
                }
                return;
            }
            case 19: {
                // Reads the stable value with true as its argument into rpt.result. On failure
                // rpt.result keeps its previous value.
                ReadPreferenceTask rpt = (ReadPreferenceTask) target;
                int unused = ReadPreferenceTask.defaultValue;
                rpt.getClass();
                try {
                    rpt.store.setConnected(true);
                    rpt.result = rpt.store.readStable(true);
                    return;
                } catch (Exception ignored) {
                    rpt.store.setConnected(false);
                    return;
                }
            }
            case 20: {
                // Sets or removes the PIN stored in the token's table region. The outcome lands in
                // pt.cancelRequested: true only when the tag write succeeded.
                PinChangeTask pt = (PinChangeTask) target;
                Reference<ChangePinCodeActivity> ref = pt.activityRef;
                try {
                    ref.get().session.setConnected(true);
                    boolean deleteMode = pt.deleteMode;
                    if (!deleteMode) {
                        NfcKeyStore ks = ref.get().session;
                        // The PIN digits are encoded with the session's secret. A null encoding
                        // gives false without writing anything.
                        byte[] data = NetUtils.encodeList(pt.pinDigits, ks.secret);
                        if (data == null) {
                            pt.cancelRequested = false;
                        } else {
                            pt.cancelRequested = ks.writeTo(ks.eviProVersionRegion.tableRegion(), data, true);
                        }
                    } else {
                        NfcKeyStore ks = ref.get().session;
                        // Removal overwrites the table region with four zero bytes. Only when that
                        // write succeeds is the matching Android keystore entry deleted. Its alias
                        // is EVITOKEN_PIN_ followed by the tag id signed with the device key.
                        byte[] blank = new byte[4];
                        pt.cancelRequested = ks.writeTo(ks.eviProVersionRegion.tableRegion(), blank, true);
                        if (pt.cancelRequested) {
                            KeyStore androidKs = pt.keyStore;
                            byte[] tagId = ref.get().session.dataDevice.tag.getId();
                            String keyName = "EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(ref.get(), tagId);
                            androidKs.deleteEntry(keyName);
                        }
                    }
                    return;
                } catch (Exception e) {
                    ref.get().session.setConnected(false);
                    return;
                }
            }
            case 21: {
                // Reads the token's dynamic space into dst.dynamicSpace. A version missing from
                // flags stops with errorCode 5 before any progress is shown.
                DynamicSpaceTask dst = (DynamicSpaceTask) target;
                NfcKeyStore ks = dst.store;
                NfcMainActivity act = dst.activity;
                try {
                    // The connection used is the activity's nfcKeyStore, while the reads go
                    // through dst.store.
                    act.operationGuard.setConnected(true);
                    int versionNum = ks.readVersionNumber(true);
                    if (!flags[versionNum]) {
                        dst.errorCode = 5;
                        return;
                    }
                    // Progress moves 0, 1, 2 around a second connect and the read. A failure after
                    // step 0 leaves the display at the last reached step.
                    act.updateProgress(0);
                    act.operationGuard.setConnected(true);
                    act.updateProgress(1);
                    dst.dynamicSpace = ks.readDynamicSpace();
                    act.updateProgress(2);
                    return;
                } catch (Exception ignored) {
                    act.operationGuard.setConnected(false);
                    return;
                }
            }
            case 22: {
                ReadKeyTask rk = (ReadKeyTask) target;
                BaseActivity base = rk.host;
                // Reads the secure blob through the activity's operationGuard into rk.result once
                // the version passes the flags table. A rejected version sets status 5, and an
                // exception leaves result unchanged.
                try {
                    ((NfcMainActivity) base).operationGuard.setConnected(true);
                    int versionNum = ((NfcMainActivity) base).operationGuard.readVersionNumber(true);
                    if (!flags[versionNum]) {
                        rk.status = 5;
                        return;
                    }
                    rk.result = ((NfcMainActivity) base).operationGuard.readSecureBlob();
                    return;
                } catch (Exception ignored) {
                    ((NfcMainActivity) base).operationGuard.setConnected(false);
                    return;
                }
            }
            case 23: {
                ReadKeyTask rk = (ReadKeyTask) target;
                BaseActivity base = rk.host;
                try {
                    ((NfcMainActivity) base).operationGuard.setConnected(true);
                    int versionNum = ((NfcMainActivity) base).operationGuard.readVersionNumber(true);
                    if (!flags[versionNum]) {
                        rk.status = 5;
                        return;
                    }
                    NfcKeyStore ks = ((NfcMainActivity) base).operationGuard;
                    byte[] keyId = ks.readStatus();
                    // The key's position comes from status byte 1, which must lie in 1 to 100. For
                    // example, 0 or 101 gives a null result. Both sides of | are evaluated, which
                    // is harmless for plain comparisons.
                    byte count = keyId[1];
                    if (!(count < 1 | count > 100)) {
                        int blockLength = 513;
                        // Reads 513 bytes starting 128 bytes past the key offset for that
                        // position. A null read also yields a null result.
                        int startOffset = ks.getKeyOffset(count) + 128;
                        byte[] rawBlocks = ks.readRawBlocks(startOffset, blockLength);
                        if (rawBlocks == null) {
                            KeyBundle kb = null;
                            rk.result = kb;
                            return;
                        }
                        // The bundle pairs the raw bytes with the fixed NONCE constant's bytes as
                        // its encrypted data.
                        KeyBundle keyBundle = new KeyBundle(1);
                        keyBundle.keyData = rawBlocks;
                        keyBundle.encryptedData = KeyConstants.NONCE.toByteArray();
                        rk.result = keyBundle;
                        return;
                    }
                    rk.result = null;
                    return;
                } catch (Exception ignored) {
                    ((NfcMainActivity) base).operationGuard.setConnected(false);
                    return;
                }
            }
            case 24: {
                // Writes the bundle's keyData and transientKey as a blob after the version check
                // and a session reset on the activity's guard and tag store. On success it
                // reserves space with false and sets result 0; a failed write leaves result as it
                // was.
                KeyWriteTask kw = (KeyWriteTask) target;
                NfcKeyStore ks = kw.store;
                try {
                    ks.setConnected(true);
                    int versionNum = ks.readVersionNumber(true);
                    if (!flags[versionNum]) {
                        kw.result = 5;
                        return;
                    }
                    NfcMainActivity act = (NfcMainActivity) kw.activityRef.get();
                    DialogUtils.resetSession(act.operationGuard, act.tagStore);
                    KeyBundle bundle = kw.bundle;
                    boolean success = ks.writeBlob((byte[]) bundle.keyData, (byte[]) bundle.transientKey);
                    if (success) {
                        ks.reserveSpace(false);
                        kw.result = 0;
                    }
                    return;
                } catch (Exception ignored) {
                    ks.setConnected(false);
                    return;
                }
            }
            case 25: {
                // Two passes over ct.items. The first appends each label's numeric id to the
                // activity's pendingTags, and the second fills in the header of the pendingTags
                // element at the same index. Every read advances ct.counter and reports progress,
                // so 3 labels report 6 times.
                ClipboardCopyTask ct = (ClipboardCopyTask) target;
                List<Label> labels = ct.items;
                try {
                    ct.reader.setConnected(true);
                    for (Label label : labels) {
                        // The append happens only when the activity is a UserActivity, but the
                        // counter still advances for every label.
                        if (ct.activityRef.get() instanceof UserActivity)
                            ((UserActivity) ct.activityRef.get()).pendingTags.add(ct.reader.readNumericId(label.pos, first));
                        if (first) first = false;
                        ct.reportProgress(ct.counter++);
                    }
                    int loopRef = 0;
                    for (Label label : labels) {
                        // Pairs labels with pendingTags by position, starting at index 0. Here
                        // first is already false unless the label list was empty.
                        if (ct.activityRef.get() instanceof UserActivity)
                            ((TagEntry) ((UserActivity) ct.activityRef.get()).pendingTags.get(loopRef)).header = ct.reader.readItemHeader(label.pos, first);
                        if (first) first = false;
                        loopRef++;
                        ct.reportProgress(ct.counter++);
                    }
                    return;
                } catch (Exception ignored) {
                    ct.reader.setConnected(false);
                    return;
                }
            }
            case 26: {
                // Erases the listed entries. Each slot is filled with 64 bytes of 0xFF and its
                // local label and links are deleted. Next each slot's header short is zeroed, and
                // finally the stored used count is lowered. Connections are reopened before every
                // tag step.
                EraseTask et = (EraseTask) target;
                List<Label> labels = et.entries;
                try {
                    et.store.setConnected(true);
                    UserActivity ua = (UserActivity) et.activityRef.get();
                    DialogUtils.resetSession(ua.tagSession, ua.tagStore);
                    int freshCount = 1;
                    int modCount = 0;
                    for (Label label : labels) {
                        et.store.setConnected(true);
                        NfcKeyStore ks = et.store;
                        int slot = label.pos;
                        // Uses a fresh 0xFF buffer per label. modCount counts the erased slots for
                        // the status update below.
                        byte[] clear = new byte[64];
                        Arrays.fill(clear, (byte) 0xFF);
                        int offset = ks.getOffset(slot);
                        ks.writeBlocks(offset, 0, true, clear);
                        if (freshCount != 0) freshCount = 0;
                        modCount++;
                        CredentialStore cs = et.labels;
                        byte[] id = et.store.dataDevice.tag.getId();
                        cs.deleteLabel(label.name, id);
                        et.links.deleteLinksOfLabel(label.id);
                    }
                    boolean firstWrite2 = true;
                    for (Label label : labels) {
                        et.store.setConnected(true);
                        NfcKeyStore ks = et.store;
                        int slot = label.pos;
                        // Two zero bytes become the slot's header. Only the first header write
                        // passes true.
                        byte[] sentinel = new byte[]{0, 0};
                        ks.writeShort(sentinel, slot, firstWrite2);
                        if (firstWrite2) firstWrite2 = false;
                    }
                    et.store.setConnected(true);
                    int freshness = 1;
                    NfcKeyStore ks = et.store;
                    int statusOffset = ks.eviProVersionRegion.statusRegion().address();
                    // Reads the 4-byte status block and writes it back with byte 0 reduced. For
                    // example, 7 used minus 3 erased stores 4. A null read skips the write and
                    // leaves et.result untouched.
                    byte[] status = ks.readRawBlocks(statusOffset, 4);
                    if (status == null) {
                        freshness = 0;
                    } else {
                        // Lower the stored entry count by the number of erased entries
                        status[0] -= modCount;
                        int statusOffset2 = ks.eviProVersionRegion.statusRegion().address();
                        ks.writeBlocks(statusOffset2, 0, true, status);
                    }
                    et.store.setConnected(false);
                    // result 0 is reported only when the status block was read and rewritten.
                    // Otherwise result keeps its prior value.
                    if (freshness != 0) {
                        et.result = 0;
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    et.store.setConnected(false);
                    return;
                }
            }
            case 27: {
                // Loads all entries from the token. dt.changeIndicator receives the version,
                // dt.status the limit byte, dt.encryptions the headers read for that limit, and
                // dt.records the entries. A null or empty header list returns with records unset.
                DatabaseImportTask dt = (DatabaseImportTask) target;
                NfcKeyStore store = dt.database;
                try {
                    store.setConnected(true);
                    dt.changeIndicator = store.readVersionNumber(true);
                    byte[] header = store.readStatus();
                    byte region = header[1];
                    dt.status = region;
                    byte storedCount = header[0];
                    ArrayList<BlockchainEntry> headers = store.readHeaders(region);
                    dt.encryptions = headers;
                    if (headers == null) return;
                    if (headers.size() == 0) return;
                    Reference<BaseActivity> ref = dt.activityRef;
                    if (ref.get() instanceof UserActivity) {
                        UserActivity ua2 = (UserActivity) ref.get();
                        double recordFactor = storedCount;
                        double entryScale = 1.5;
                        // Progress expects one and a half steps per stored entry, rounded. For
                        // example, 7 gives 10.5, which rounds to 11, and 4 gives 6. A count of 0
                        // makes the bar indeterminate.
                        int progressMax = (int) Math.round(recordFactor * entryScale);
                        BaseDialogFragment progFrag = ua2.progressDialog;
                        if (progFrag != null) {
                            Dialog d2 = progFrag.getDialog();
                            if (d2 != null && d2.isShowing()) {
                                ProgressDialogFragment pdf3 = ua2.progressDialog;
                                pdf3.progressBar.setMax(progressMax);
                                if (progressMax == 0) {
                                    pdf3.progressBar.setIndeterminate(true);
                                }
                            }
                        }
                    }
                    // The entries are read using the headers found above and the stored count from
                    // status byte 0.
                    dt.records = store.readAllEntries(dt.encryptions, storedCount);
                    return;
                } catch (Exception ignored) {
                    store.setConnected(false);
                    return;
                }
            }
            case 28: {
                // Writes a decoded data entry into st.slot when used is below the limit; a full
                // token gives -1. The entry is written first, then its header, then the counter.
                // Result 3, 4 or 0 follows, and an exception leaves result unchanged.
                WriteStatusTask st = (WriteStatusTask) target;
                NfcMainActivity activity = st.activity;
                NfcKeyStore store = st.store;
                try {
                    // The connection opened is the activity's operationGuard, while the reads and
                    // writes go through st.store.
                    activity.operationGuard.setConnected(true);
                    byte[] status = store.readStatus();
                    byte maxNid = status[1];
                    byte usedNid = status[0];
                    if (!(usedNid >= maxNid)) {
                        int slot = st.slot;
                        boolean encOk = store.writeEncrypted(ByteToNatCodec.decodeString(st.fields.get("data")), slot, true);
                        if (!encOk) {
                            st.result = 3;
                            return;
                        }
                        int slot2 = st.slot;
                        store.writeShort(ThemeUtils.encode(st.values), slot2, false);
                        boolean counterOk = store.incrementCounter(1);
                        if (!counterOk) st.result = 4;
                        if (counterOk) st.result = 0;
                        return;
                    }
                    st.result = -1;
                    return;
                } catch (Exception ignored) {
                    activity.operationGuard.setConnected(false);
                    return;
                }
            }
            default: {
                // Adds the dialog's entries to the token. It proceeds only when the token has
                // room, its used count equals the local label count for this tag, and every stored
                // header's nextIndex matches the local label position at the same index. Any other
                // state gives result -1.
                DismissibleDialog dialog = (DismissibleDialog) target;
                int unused = DismissibleDialog.defaultMode;
                dialog.getClass();
                try {
                    dialog.store.setConnected(true);
                    ArrayList<Integer> slots = new ArrayList<>();
                    ArrayList<TagEntry> entryList = new ArrayList<>();
                    byte[] sync = dialog.store.readStatus();
                    byte maxIds = sync[1];
                    byte usedIds = sync[0];
                    if (!(usedIds >= maxIds)) {
                        // countLabels is narrowed to int before it is compared with the used byte.
                        int storedCount2 = (int) dialog.credentials.countLabels(dialog.holder.tag.getId());
                        int match = storedCount2;
                        if (usedIds == match) {
                            ArrayList<BlockchainEntry> storedHeaders = dialog.store.readHeaders(maxIds);
                            ArrayList<Label> labels2 = dialog.credentials.getLabelsOfPidByPos(dialog.holder.tag.getId());
                            int checkIndex = 0;
                            while (true) {
                                if (checkIndex >= storedHeaders.size()) {
                                    int addCount = 0;
                                    boolean firstEntry = true;
                                    for (TagEntry entry : dialog.entries) {
                                        // Stop once the token has no free entries left
                                        if (usedIds + addCount >= maxIds) {
                                            break;
                                        }
                                        // Names already in dialog.names are skipped. A failed
                                        // entry is added to that set, so it is skipped on later
                                        // passes.
                                        if (dialog.names.contains(entry.name)) continue;
                                        try {
                                            int freeIndex = dialog.credentials.findFreeIndex(dialog.holder.tag.getId());
                                            // The slot and entry are recorded once their data is
                                            // on the tag; a failed write fails the entry. The
                                            // header loop below walks exactly these slots.
                                            if (!dialog.store.writeEncrypted(entry.data, freeIndex, firstEntry)) throw new IllegalStateException("write failed");
                                            slots.add(freeIndex);
                                            entryList.add(entry);
                                            if (firstEntry) firstEntry = false;
                                            byte[] labelBytes = null;
                                            // Only SYMMETRIC_ENCRYPTION and FULLKEY rows carry
                                            // label data, derived from the label name with
                                            // dialog.key. Rows of other types store null.
                                            if (entry.type.equals("SYMMETRIC_ENCRYPTION")) {
                                                String lbl = entry.name;
                                                byte[] keyArr = dialog.key;
                                                labelBytes = dialog.credentials.getLabelData(lbl, keyArr);
                                            } else if (entry.type.equals("FULLKEY")) {
                                                String lbl = entry.name;
                                                byte[] keyArr = dialog.key;
                                                labelBytes = dialog.credentials.getLabelData(lbl, keyArr);
                                            }
                                            byte[] tagIdRow = dialog.holder.tag.getId();
                                            String labelName2 = entry.name;
                                            String lblType2 = entry.type;
                                            // Each local row records the tag id, the slot found
                                            // free, the name, version marker V2 and the type.
                                            Label row = new Label(tagIdRow, freeIndex, labelName2, "V2", lblType2, labelBytes);
                                            addCount++;
                                            dialog.credentials.insertLabelPlain(row);
                                            dialog.credentials.getAllEntries();
                                        } catch (Exception ex2) {
                                            dialog.names.add(entry.name);
                                            dialog.result = 1;
                                        }
                                    }
                                    // The counter is raised once by the number of rows added, even
                                    // when that number is 0.
                                    dialog.store.incrementCounter(addCount);
                                    // firstFlag copies firstEntry, which is false once any entry
                                    // was written. So each header write in this loop passes false.
                                    boolean firstFlag = firstEntry;
                                    int lineRef = 0;
                                    for (int value : slots) {
                                        // Entries without location get a plain header built from
                                        // their type and flag bits. Entries with location also
                                        // carry coordinates, extra and precision.
                                        boolean isEnd = entryList.get(lineRef).header.hasLocation;
                                        if (!isEnd) {
                                            byte typeTag = entryList.get(lineRef).header.typeBit;
                                            boolean withKey = entryList.get(lineRef).header.hasText;
                                            boolean withDate = entryList.get(lineRef).header.hasData;
                                            boolean withAux = entryList.get(lineRef).header.hasAux;
                                            BlockchainEntry simpleHeader = new BlockchainEntry(typeTag, true, false, false, false, false, false, false, withKey, withDate, withAux);
                                            dialog.store.writeShort(ThemeUtils.encode(simpleHeader), value, firstFlag);
                                        } else {
                                            byte typeTag = entryList.get(lineRef).header.typeBit;
                                            boolean withGps = entryList.get(lineRef).header.hasCoordinates;
                                            boolean withNfc = entryList.get(lineRef).header.hasExtra;
                                            boolean withKey = entryList.get(lineRef).header.hasText;
                                            boolean withDate = entryList.get(lineRef).header.hasData;
                                            boolean withAux = entryList.get(lineRef).header.hasAux;
                                            BlockchainEntry locHeader = entryList.get(lineRef).header;
                                            int precData = locHeader.precision;
                                            // A precision from 1 to 999 is raised to 1000, while 0
                                            // or 1000 and above stay unchanged. For example, 250
                                            // becomes 1000. This changes the entry's own header
                                            // object.
                                            boolean longitude = (0 < precData) & (1000 > precData);
                                            if (longitude) {
                                                locHeader.precision = 1000;
                                            }
                                            int precision2 = locHeader.precision;
                                            BlockchainEntry gpsHeader = new BlockchainEntry(typeTag, true, withGps, withNfc, withKey, withDate, withAux, precision2);
                                            dialog.store.writeShort(ThemeUtils.encode(gpsHeader), value, firstFlag);
                                        }
                                        if (firstFlag) firstFlag = false;
                                        lineRef++;
                                        // dialog.count grows by one per header written, which
                                        // equals the number of entries added in this run.
                                        dialog.count++;
                                    }
                                    return;
                                }
                                // The stored headers must point to the same positions as the local
                                // labels, index by index. The first mismatch sets -1 before
                                // anything is written.
                                if (labels2.get(checkIndex).pos != storedHeaders.get(checkIndex).nextIndex) {
                                    dialog.result = -1;
                                    return;
                                }
                                checkIndex++;
                            }
                        }
                    }
                    // Reached when the token is full or its used count differs from the local
                    // label count.
                    dialog.result = -1;
                    return;
                } catch (Exception ignored) {
                    dialog.store.setConnected(false);
                    return;
                }
            }
        }
    }
}
