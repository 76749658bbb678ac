/*
 * Serves one NFC key: it themes itself and builds its tabs from the key's stored flags, then
 * reacts to taps of that key according to the ActivityMode in currentState. onNewIntent checks
 * that each tapped tag is registered and is the expected one, reads its data into the
 * application-wide DataDevice, and handlePendingState starts the task that matches the state. Task
 * results come back to showResultDialog, which picks a dialog by the map's "type" entry or
 * forwards the map to MainActivity when nextScreenState is 8. One progress dialog is shared by all
 * operations, and dismissing it also marks the NFC session disconnected. Foreground NFC dispatch
 * and location updates run only between onResume and onPause.
 */
package com.lorrobex.app;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.Location;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityCancelListener;
import unnamed.ActivityListener;
import unnamed.ActivityMode;
import unnamed.AesUtils;
import unnamed.Bip39DialogFragment;
import unnamed.BankInfoDialogFragment;
import unnamed.BaseActivity;
import unnamed.BaseDialogFragment;
import unnamed.ByteWriteTask;
import unnamed.HostFragment;
import unnamed.ClipboardCopyTask;
import unnamed.CryptoDialogFragment;
import unnamed.CryptoIotaDialog;
import unnamed.CredentialStore;
import unnamed.DatabaseImportTask;
import unnamed.DeviceReadTask;
import unnamed.DialogUtils;
import unnamed.DismissibleDialog;
import unnamed.DispatchingCallbacks;
import unnamed.FidelityCardDialog;
import unnamed.FullKeyDialogFragment;
import unnamed.KeyRecordDialog;
import unnamed.Label;
import unnamed.LabelDisplayFragment;
import unnamed.LabelFetchTask;
import unnamed.LabelListFragment;
import unnamed.LabelReadTask;
import unnamed.EraseTask;
import unnamed.LocationHelper;
import unnamed.LocationUpdateListener;
import unnamed.MainPagerAdapter;
import unnamed.NdefPushCallback;
import unnamed.NfcException;
import unnamed.NfcKeyStore;
import unnamed.NoteDialog;
import unnamed.OtpDialog;
import unnamed.PairingKey;
import unnamed.PermissionCompat;
import unnamed.PhoneVerificationDialogFragment;
import unnamed.QrCodeDialogFragment;
import unnamed.RecordDialog;
import unnamed.RecyclerFragment;
import unnamed.ScanResultHolder;
import unnamed.SendDialog;
import unnamed.ShowLabelDialog;
import unnamed.ThemeResolver;
import unnamed.ThemeUtils;
import unnamed.WebListFragment;
import unnamed.ProgressDialogFragment;

/**
 * Receives location fixes through onLocationChanged; the label read tasks are given the latest one
 * as lastLocation.
 */
public class UserActivity extends BaseActivity implements LocationUpdateListener, ActivityListener {
    /**
     * Used as a zero base in sums such as DEFAULT_STATE + 4, so those sums equal their plain
     * values (1, 2, 4, 5).
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Tab titles in display order: the labels title always first, then the web and credit card
     * titles when the key's flags enable them; filled in setupTag.
     */
    public final ArrayList labelList = new ArrayList<>();
    /**
     * Set to this in setupTag; resources, themes and dialogs are reached through it, so setupTag
     * must run before any progress dialog helper.
     */
    public UserActivity activity;
    public UserActivity self;
    public boolean fingerprintAvailable;
    /**
     * Opened with argument 3 in setupTag and again in onCreate; queried by tag id through exists,
     * hasKey, getKey and getTryCount.
     */
    public CredentialStore tagStore;
    /**
     * Opened with argument 1 and used only in showResultDialog to look up a label by name for the
     * list fragment.
     */
    public CredentialStore backupTagStore;
    public NfcAdapter nfcAdapter;
    public LocationHelper foregroundNfc;
    public LabelListFragment labelManager;
    public RecyclerFragment cardDataManager;
    public WebListFragment encryptionKeyStore;
    public ActivityCancelListener progressListener;
    public LinearLayout logoLayout;
    /**
     * The current step of the tap-driven flow. onNewIntent ignores taps in NONE, only stores the
     * intent in BEAM, and otherwise hands off to handlePendingState. It is changed only through
     * setState, which never stores STOP.
     */
    public ActivityMode currentState;
    public ProgressDialogFragment progressDialog;
    public Tag currentTag;
    public DataDevice dataDevice;
    public NfcKeyStore tagSession;
    public ArrayList pendingTags;
    public Location lastLocation;
    /**
     * Routes the next result in showResultDialog: 8 forwards it to MainActivity, 1 opens a simple
     * label dialog for symmetric results, and 4 refreshes the open SendDialog. onCreate starts it
     * at 1, and each handled result resets it to 1.
     */
    public int nextScreenState;
    /**
     * Flag value taken from the key's stored record. It selects the theme and indexes
     * DialogUtils.webTabEnabled and cardTabEnabled, so it must stay inside those arrays. It stays
     * 0 if the first lookup fails.
     */
    public int tagType;
    public boolean initialized = false;
    /**
     * Id passed to DatabaseImportTask in executePendingTask, which resets it to -1 once taken.
     */
    public int pendingOperationId;
    /**
     * A single command waiting for a tap; when it is set, takePendingTags returns only it and
     * drops queuedCommands.
     */
    public Label pendingCommand;
    public ArrayList queuedCommands;
    public byte[] pendingBytes;
    public byte[] pendingData;
    /**
     * The SendDialog opened by showLabelDialog(4, ...); later symmetric results arriving while
     * nextScreenState is 4 refresh it in place.
     */
    public SendDialog aesLabelDialog;

    //progress dialog
    public final void showProgressDialog(boolean val, DialogInterface.OnCancelListener listener, String title, String msg, String cancel, int buttonColor) {
        if (progressDialog != null) {
            dismissProgressDialog();
        }

        progressDialog = new ProgressDialogFragment();
        // The fragment returned by newInstance replaces the one just created, and every progress
        // dialog is shown under the same fragment tag.
        progressDialog = progressDialog.newInstance(this, val, listener, title, msg, cancel, buttonColor);

        progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    /**
     * Every call marks the current tagSession as not connected, even when no dialog is visible, so
     * closing a progress dialog also ends the session's connected state.
     */
    public final void dismissProgressDialog() {
        if (tagSession != null) {
            tagSession.setConnected(false);
        }

        // Only a dialog that is actually showing is dismissed; getDialog() is null before the
        // fragment is shown and after it is torn down.
        if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Progress values are dropped silently when no dialog is visible.
     */
    public final void updateProgressDialog(int progress) {
        if (progressDialog == null) return;

        if (progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Shown with cancel colour 0 and the shared progressListener, which onCreate builds with
     * ActivityMode.NONE.
     */
    public final void showWriteBeamDialog() {
        showProgressDialog(
                true,
                progressListener,
                activity.getResources().getString(R.string.menu_ama_writing_beam),
                activity.getResources().getString(R.string.progress_write_beam),
                activity.getResources().getString(R.string.progress_waiting),
                0
        );
    }

    public final void showReadLabelListDialog(int cancelColor) {
        showProgressDialog(
                true,
                progressListener,
                activity.getResources().getString(R.string.menu_ama_read_label_list),
                activity.getResources().getString(R.string.progress_ama_read_label_list),
                activity.getResources().getString(R.string.progress_reading),
                cancelColor
        );
    }

    public final void showGenerateDatabaseDialog(int cancelColor) {
        showProgressDialog(
                true,
                progressListener,
                activity.getResources().getString(R.string.gen_database),
                activity.getResources().getString(R.string.gen_currently_database),
                activity.getResources().getString(R.string.generating),
                cancelColor
        );
    }

    //label
    public final void showReadLabelDialog(int cancelColor) {
        // A cancelColor of 0 picks the waiting hint and the generic message; any other value picks
        // the reading hint and the read-label message. For example, showReadLabelDialog(0) shows
        // progress_waiting, while a non-zero colour shows progress_reading.
        String labelReaderHint;
        String progressDialogMessage;

        if (cancelColor == 0) {
            labelReaderHint = activity.getResources().getString(R.string.progress_waiting);
            progressDialogMessage = activity.getResources().getString(R.string.progressDialog_msg);
        } else {
            labelReaderHint = activity.getResources().getString(R.string.progress_reading);
            progressDialogMessage = activity.getResources().getString(R.string.progress_ama_read_label);
        }

        showProgressDialog(
                true,
                progressListener,
                activity.getResources().getString(R.string.menu_ama_read_label),
                progressDialogMessage,
                labelReaderHint,
                cancelColor
        );
    }

    /**
     * Makes the same 0 / non-zero text choice as showReadLabelDialog and differs only in the
     * title.
     */
    public final void showReadInformationCopyDialog(int cancelColor) {
        String labelReaderHint;
        String progressDialogMessage;

        if (cancelColor == 0) {
            labelReaderHint = activity.getResources().getString(R.string.progress_waiting);
            progressDialogMessage = activity.getResources().getString(R.string.progressDialog_msg);
        } else {
            labelReaderHint = activity.getResources().getString(R.string.progress_reading);
            progressDialogMessage = activity.getResources().getString(R.string.progress_ama_read_label);
        }

        showProgressDialog(
                true,
                progressListener,
                activity.getResources().getString(R.string.menu_ama_read_information_copy),
                progressDialogMessage,
                labelReaderHint,
                cancelColor
        );
    }

    //delete label
    public final void showDeleteLabelDialog(int cancelColor) {
        // A non-zero colour selects the writing hint. This is the only shown helper that passes
        // false as the first argument of showProgressDialog.
        String labelReaderHint;
        String progressDialogMessage;

        if (cancelColor == 0) {
            labelReaderHint = activity.getResources().getString(R.string.progress_waiting);
            progressDialogMessage = activity.getResources().getString(R.string.progressDialog_msg);
        } else {
            labelReaderHint = activity.getResources().getString(R.string.progress_writing);
            progressDialogMessage = activity.getResources().getString(R.string.progress_ama_delete_label);
        }

        showProgressDialog(
                false,
                progressListener,
                activity.getResources().getString(R.string.menu_ama_delete_label),
                progressDialogMessage,
                labelReaderHint,
                cancelColor
        );
    }

    //paste clipboard
    public final void showPasteLabelDialog(int cancelColor) {
        // With a non-zero colour, the message is the paste-specific reading text.
        String labelReaderHint;
        String progressDialogMessage;

        if (cancelColor == 0) {
            labelReaderHint = activity.getResources().getString(R.string.progress_waiting);
            progressDialogMessage = activity.getResources().getString(R.string.progressDialog_msg);
        } else {
            labelReaderHint = activity.getResources().getString(R.string.progress_reading);
            progressDialogMessage = activity.getResources().getString(R.string.progress_ama_read_paste);
        }

        showProgressDialog(
                true,
                progressListener,
                activity.getResources().getString(R.string.menu_ama_paste_label),
                progressDialogMessage,
                labelReaderHint,
                cancelColor
        );
    }

    /**
     * Passes the tag held by the application object back to MainActivity when one is known, then
     * finishes this screen.
     */
    public final void returnToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);

        if (this.dataDevice != null) mainIntent.putExtra("tag", this.dataDevice.tag);

        startActivity(mainIntent);
        finish();
    }

    /**
     * Runs once a tapped key has passed the checks in onNewIntent and its data has been parsed.
     * DELETE, READ_LABEL, EXECUTE_PASSWORD, COPY and PASTE first require tagStore.hasKey for the
     * key. Without it, an unavailable-operation dialog is shown and the state is left unchanged,
     * so a later tap tries again. Any exception from a lookup or task start ends in a parsing
     * error dialog.
     */
    public final void handlePendingState() {
        try {
            switch (currentState) {
                case DELETE:
                    if (this.tagStore.hasKey(currentTag.getId())) {
                        // The queued commands are taken before the progress dialog is closed, and
                        // closing it marks tagSession disconnected before the erase task starts.
                        ArrayList queuedCommands = this.takePendingTags();
                        dismissProgressDialog();
                        new EraseTask(this, queuedCommands).execute();
                    } else {
                        DialogUtils.createDialog(
                                0,
                                activity,
                                getResources().getString(R.string.operation_unavailable)
                        ).show();
                    }

                    break;
                case READ_LABEL:
                    if (this.tagStore.hasKey(currentTag.getId())) {
                        // The task receives lastLocation as it stands now; unlike
                        // EXECUTE_PASSWORD, no new fix is requested here.
                        new LabelReadTask(this.pendingCommand, this, lastLocation).execute();
                        // the label read in this state is handed over to MainActivity
                        nextScreenState = 8;
                        // as for EXECUTE_PASSWORD, the command is detached and later taps ignored
                        this.pendingCommand = null;
                        setState(ActivityMode.NONE);
                    } else {
                        DialogUtils.createDialog(
                                0,
                                activity,
                                getResources().getString(R.string.operation_unavailable)
                        ).show();
                    }

                    break;
                case EXECUTE_PASSWORD:
                    if (this.tagStore.hasKey(currentTag.getId())) {
                        // The state goes to NONE first, so further taps are ignored while the read
                        // runs.
                        ActivityMode nextStep = ActivityMode.NONE;
                        setState(nextStep);
                        Label pending = this.pendingCommand;
                        this.pendingCommand = null;
                        // A fresh fix is requested, but the task still receives the last known
                        // value, because new fixes arrive later through onLocationChanged.
                        foregroundNfc.requestLocation();
                        new LabelReadTask(pending, this, lastLocation).execute();
                    } else {
                        DialogUtils.createDialog(
                                0,
                                activity,
                                getResources().getString(R.string.operation_unavailable)
                        ).show();
                    }

                    break;
                case COPY:
                    if (this.tagStore.hasKey(currentTag.getId())) {
                        // Taking the commands empties queuedCommands and clears pendingCommand
                        // before the copy task runs.
                        ArrayList queuedCommands = this.takePendingTags();
                        dismissProgressDialog();
                        new ClipboardCopyTask(this, queuedCommands).execute();
                    } else {
                        DialogUtils.createDialog(
                                0,
                                activity,
                                getResources().getString(R.string.operation_unavailable)
                        ).show();
                    }

                    break;
                case PASTE:
                    if (this.tagStore.hasKey(currentTag.getId())) {
                        dismissProgressDialog();
                        // The state and queue are kept; only the progress dialog is closed before
                        // DismissibleDialog runs.
                        new DismissibleDialog(this).execute();
                    } else {
                        DialogUtils.createDialog(
                                0,
                                activity,
                                getResources().getString(R.string.operation_unavailable)
                        ).show();
                    }

                    break;
                case DISPLAY:
                    // No key check is needed here, because onNewIntent has already returned to
                    // MainActivity if a different key was tapped.
                    this.executePendingTask();
                    break;
                // The first tap reads the label count, change indicator and PIN list; the PIN is
                // asked before the list is synchronised or shown (DispatchingCallbacks.onUpdate).
                case PIN:
                case READ_AES_LABEL_KEY:
                    // The state is cleared before the fetch, so taps during it are ignored.
                    // DispatchingCallbacks is created with code 28 and this activity, and the
                    // fetch starts at 0 on the current tagSession.
                    setState(ActivityMode.NONE);
                    new LabelFetchTask(this, new DispatchingCallbacks(28, this), this.tagSession, 0).execute();
                    break;
                case DEVICE_READ:
                    // The pending command is detached before the device read starts; the state
                    // itself stays DEVICE_READ.
                    Label pending = this.pendingCommand;
                    this.pendingCommand = null;
                    new DeviceReadTask(pending, this).execute();
                    break;
            }
        } catch (Exception e) {
            DialogUtils.createErrorDialog(
                    activity,
                    getResources().getString(R.string.remote_error_parsing)
            ).show();
        }
    }

    /**
     * STOP is never stored: it finishes the screen and opens MainActivity. Every other mode
     * becomes currentState.
     */
    public final void setState(ActivityMode fullTokenState) {
        if (fullTokenState == ActivityMode.STOP) {
            this.finish();
            returnToMain();
        } else {
            currentState = fullTokenState;
        }
    }

    /**
     * Clears the state and takes pendingOperationId, resetting it to -1, before the import starts,
     * so a later tap cannot import the same id again.
     */
    public final void executePendingTask() {
        ActivityMode activityState = ActivityMode.NONE;
        this.setState(activityState);
        int item = this.pendingOperationId;
        this.pendingOperationId = -1;
        new DatabaseImportTask(this).execute(item);
    }

    /**
     * Receives a task's result map. A null map, or a map without a "type" string, ends in an error
     * dialog and leaves nextScreenState unchanged. Any exception also shows the error dialog and
     * returns before the reset at the end.
     */
    public final void showResultDialog(Map result) {
        try {
            dismissProgressDialog();

            if (result == null) {
                DialogUtils.createErrorDialog(
                        activity,
                        getResources().getString(R.string.error)
                ).show();
                return;
            }

            // The map must be a HashMap; any other Map fails the cast and lands in the catch.
            HashMap map = (HashMap) result;
            String type = (String) map.get("type");

            if (type == null) {
                DialogUtils.createErrorDialog(
                        activity,
                        getResources().getString(R.string.error)
                ).show();
                return;
            }

            // Adds the key's try count under "time". map is the same object as result, so the
            // dialogs and MainActivity see this entry.
            map.put("time", String.valueOf(this.tagStore.getTryCount(this.tagSession.tag.getId())));
            // Refreshes the label list fragment with the backup store's record for the "label"
            // named in the map, under the current session's tag id.
            this.labelManager.updateLabel(
                    this.backupTagStore.getLabelByName((String) map.get("label"), this.tagSession.tag.getId())
            );

            // Example: after a READ_LABEL tap, nextScreenState is 8, so the map goes to
            // openMainWithMap and no dialog is shown here.
            if (this.nextScreenState == 8) {
                this.openMainWithMap(result);
            } else {
                BaseDialogFragment dialog = null;
                FragmentManager fragmentManager = null;
                String dialogName = null;

                // Each branch hands the map and this activity to a dialog class, mostly through
                // static fields, and picks a fixed fragment tag. A type that matches no branch
                // shows nothing.
                if (type.equals("PASS")) {
                    RecordDialog recordDialog = new RecordDialog();
                    dialog = recordDialog;
                    recordDialog.activity = this;
                    RecordDialog.arguments = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "readNumericIdDialog";
                } else if (type.equals("SEGMENTED_KEY")) {
                    KeyRecordDialog keyRecordDialog = new KeyRecordDialog();
                    dialog = keyRecordDialog;
                    keyRecordDialog.hostActivity = this;
                    KeyRecordDialog.params = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "readSegmentedKeyDialog";
                } else if (type.equals("CARD")) {
                    dialog = HostFragment.newInstance(this, (HashMap) result);
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "CreditCardDisplayDialog";
                } else if (type.equals("SYMMETRIC_ENCRYPTION")) {
                    // No dialog is built here. With state 1 a simple label dialog is opened, and
                    // with state 4 and an open SendDialog that dialog is refreshed. Otherwise the
                    // result is dropped.
                    if (this.nextScreenState == 1) {
                        showLabelDialog(3, result);
                    } else if (this.nextScreenState == DEFAULT_STATE + 4 && this.aesLabelDialog != null) {
                        this.aesLabelDialog.updateFromMap((HashMap) result);
                    }
                } else if (type.equals("FDLT")) {
                    FidelityCardDialog fidelityCardDialog = new FidelityCardDialog();
                    dialog = fidelityCardDialog;
                    FidelityCardDialog.hostActivity = this;
                    FidelityCardDialog.fidelityData = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "GetFidelityCardDialog";
                } else if (type.equals("BANK")) {
                    dialog = new BankInfoDialogFragment();
                    BankInfoDialogFragment.activity = this;
                    BankInfoDialogFragment.bankInfo = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getBankInformationDialog";
                } else if (type.equals("PHONE")) {
                    dialog = new PhoneVerificationDialogFragment();
                    PhoneVerificationDialogFragment.host = this;
                    PhoneVerificationDialogFragment.extras = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getPhoneNumberDialog";
                } else if (type.equals("CRYPTO")) {
                    dialog = new CryptoDialogFragment();
                    CryptoDialogFragment.hostActivity = this;
                    CryptoDialogFragment.arguments = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getCryptoDialog";
                } else if (type.equals("BIP39")) {
                    dialog = new Bip39DialogFragment();
                    Bip39DialogFragment.activity = this;
                    Bip39DialogFragment.dialogArgs = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getCryptoBIP39Dialog";
                } else if (type.equals("IOTA")) {
                    dialog = new CryptoIotaDialog();
                    CryptoIotaDialog.activity = this;
                    CryptoIotaDialog.arguments = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getCryptoIOTADialog";
                } else if (type.equals("CLOUD")) {
                    RecordDialog cloudDialog = new RecordDialog();
                    dialog = cloudDialog;
                    cloudDialog.activity = this;
                    RecordDialog.arguments = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getBankInformationDialog";
                } else if (type.equals("FULLKEY")) {
                    FullKeyDialogFragment fullKeyDialog = new FullKeyDialogFragment();
                    dialog = fullKeyDialog;
                    fullKeyDialog.hostActivity = this;
                    FullKeyDialogFragment.dialogData = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getFullKeyDialog";
                } else if (type.equals("NOTE")) {
                    dialog = new NoteDialog();
                    NoteDialog.context = this;
                    NoteDialog.extras = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getNoteDialog";
                } else if (type.equals("EVPAIR")) {
                    CredentialStore cardStore = this.tagStore;
                    ScanResultHolder scanResultHolder = new ScanResultHolder();
                    dialog = scanResultHolder;
                    scanResultHolder.hostActivity = this;
                    ScanResultHolder.resultMap = result;
                    ScanResultHolder.cardStore = cardStore;
                    // Shown immediately; fragmentManager stays null, so the common show step below
                    // does not show it a second time.
                    dialog.show(getSupportFragmentManager(), "getEviTokenPairingDialog");
                } else if (type.equals("ELPAIR")) {
                    QrCodeDialogFragment qrCodeDialog = new QrCodeDialogFragment();
                    dialog = qrCodeDialog;
                    qrCodeDialog.host = this;
                    QrCodeDialogFragment.extras = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getEviLockDialog";
                } else if (type.equals("OTP")) {
                    dialog = new OtpDialog();
                    OtpDialog.host = this;
                    OtpDialog.arguments = result;
                    fragmentManager = getSupportFragmentManager();
                    dialogName = "getOTPauthDialog";
                }

                // Only branches that set both a manager and a dialog are shown here.
                if (fragmentManager != null && dialog != null) {
                    dialog.show(fragmentManager, dialogName);
                }
            }
        } catch (Exception e) {
            DialogUtils.createErrorDialog(
                    activity,
                    getResources().getString(R.string.error)
            ).show();
            return;
        }

        // A handled result resets the routing to 1, so a later symmetric result opens the simple
        // label dialog again.
        this.nextScreenState = 1;
    }

    /**
     * Copies the map into a new HashMap for the "map" extra, adds the tag when known, and replaces
     * this screen with MainActivity.
     */
    public final void openMainWithMap(Map result) {
        this.setState(ActivityMode.NONE);
        this.nextScreenState = 1;
        Map resultMap = new HashMap(result);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("map", (HashMap) resultMap);

        if (this.dataDevice != null) {
            intent.putExtra("tag", this.dataDevice.tag);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Runs ByteWriteTask on a new plain thread, not on the UI thread; each call starts its own
     * thread.
     */
    public final void writeBytesAsync(int type, byte[] data) {
        new Thread(new ByteWriteTask(this, data, type)).start();
    }

    /**
     * type picks the dialog: 3 is ShowLabelDialog, 4 is SendDialog (shown after closing the
     * progress dialog), and 5 is LabelDisplayFragment. Any other value leaves fragmentManager
     * null, so nothing is shown.
     */
    public final void showLabelDialog(int type, Map labelMap) {
        BaseDialogFragment dialog = null;
        FragmentManager fragmentManager = null;
        String dialogName = null;

        if (type == 3) {
            dialog = new ShowLabelDialog();
            ShowLabelDialog.arguments = labelMap;
            ShowLabelDialog.activity = this;
            fragmentManager = getSupportFragmentManager();
            dialogName = "ShowLabelSimpleDialog";
        } else if (type == DEFAULT_STATE + 4) {
            this.dismissProgressDialog();
            SendDialog sendDialog = new SendDialog();
            dialog = sendDialog;
            SendDialog.labelData = labelMap;
            SendDialog.activity = this;
            SendDialog.appContext = this.getBaseContext();
            // Kept so that showResultDialog can push later symmetric results into this open dialog
            // while nextScreenState is 4.
            this.aesLabelDialog = sendDialog;
            fragmentManager = this.getSupportFragmentManager();
            dialogName = "ShowLabelAESDialog";
        } else if (type == DEFAULT_STATE + 5) {
            dialog = new LabelDisplayFragment();
            LabelDisplayFragment.labelData = labelMap;
            LabelDisplayFragment.activity = this;
            fragmentManager = this.getSupportFragmentManager();
            dialogName = "ShowLabelRSADialog";
        }

        if (fragmentManager != null) {
            dialog.show(fragmentManager, dialogName);
        }
    }

    /**
     * Themes and lays out the screen for the given key. setTheme only affects views inflated after
     * it, so the theme step must come before setContentView further down.
     */
    public final void setupTag(Tag tag) {
        activity = this;

        try {
            // tagType and the theme come from the stored key flags. If the key cannot be read, the
            // catch keeps the previous tagType (0 on the first call) and themes from that.
            this.tagStore = new CredentialStore(this.getApplicationContext(), 3);
            this.tagType = this.tagStore.getKey(tag.getId()).flags;
            this.setTheme(ThemeResolver.resolve(this.tagStore.getKey(tag.getId()).flags, ThemeUtils.getCurrentTheme(this)));
        } catch (Exception e) {
            e.getLocalizedMessage();

            this.setTheme(
                    ThemeResolver.resolve(
                            this.tagType,
                            ThemeUtils.getCurrentTheme(this)
                    )
            );
        }

        // tagType indexes both tab arrays outside the try, so a flag value beyond their length
        // throws here.
        int tagType = this.tagType;
        // Example: if both arrays are true for tagType, labelList becomes the uppercased labels,
        // web and credit card titles, in that order.
        String labelString = this.getApplicationContext().getString(R.string.labels).toUpperCase();
        this.labelList.add(labelString);

        if (DialogUtils.webTabEnabled[tagType]) {
            String webString = this.getApplicationContext().getString(R.string.web).toUpperCase();
            this.labelList.add(webString);
        }

        if (DialogUtils.cardTabEnabled[tagType]) {
            String cardString = this.getApplicationContext().getString(R.string.creditcard).toUpperCase();
            this.labelList.add(cardString);
        }

        this.setContentView(R.layout.activity_user);
        ViewPager tabViewPager = this.findViewById(R.id.view_pager);
        tabViewPager.setAdapter(new MainPagerAdapter(this, this.getSupportFragmentManager()));
        // Keeps two pages on each side of the current one alive.
        tabViewPager.setOffscreenPageLimit(DEFAULT_STATE + 2);
        TabLayout tabLayout = this.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(tabViewPager);
        // setTabMode is called twice, and only the later value, 1, stays in effect.
        tabLayout.setTabMode(DEFAULT_STATE);
        tabLayout.setTabGravity(DEFAULT_STATE);
        tabLayout.setTabMode(1);
        TypedValue typedValue = new TypedValue();
        // colorPrimary is copied out of typedValue before the same object is reused for the dark
        // button colour.
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(R.attr.colorPrimaryButton, typedValue, true);
        int colorPrimary = typedValue.data;
        theme.resolveAttribute(R.attr.colorPrimaryDarkButton, typedValue, true);
        int colorPrimaryDark = typedValue.data;
        // Unselected tabs use the dark colour, and the selected tab uses the primary colour.
        tabLayout.setTabTextColors(colorPrimaryDark, colorPrimary);
        int tabCount = tabLayout.getTabCount();

        // The tab strip is made visible only when more than one tab exists; with a single tab it
        // keeps its layout default.
        if (tabCount > 1) {
            tabLayout.setVisibility(0);
        }

        this.logoLayout = this.findViewById(R.id.LL_logo);
    }

    /**
     * Hands over the commands waiting for the next key tap and clears them. For example,
     * pendingCommand A with a queue of [B, C] returns [A] and empties both. With no
     * pendingCommand, it returns a copy of [B, C] and empties the queue. queuedCommands must
     * already exist, as created in onCreate.
     */
    public final ArrayList takePendingTags() {
        ArrayList takenTags = new ArrayList();

        if (pendingCommand != null) {
            queuedCommands.clear();
            takenTags.add(pendingCommand);
            pendingCommand = null;
        } else {
            takenTags = new ArrayList(queuedCommands);
            queuedCommands.clear();
        }

        return takenTags;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The stored fix is what label read tasks started later receive.
        lastLocation = location;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialized stops setup from running twice on the same instance.
        if (initialized) return;
        DialogUtils.applyWindowFlags(getWindow());

        // Without extras there is no tag to serve, so the screen closes at once.
        if (this.getIntent().getExtras() == null) {
            finish();
        } else {
            currentTag = this.getIntent().getExtras().getParcelable("tag");
            // setupTag also sets activity, which the permission check and dialogs below use.
            this.setupTag(currentTag);

            // Uses & instead of &&, so all four checks run every time; all of them must pass for
            // fingerprintAvailable to be true.
            fingerprintAvailable = DialogUtils.hasFingerprintHardware()
                    & PermissionCompat.checkPermission(activity, "android.permission.USE_FINGERPRINT") == 0
                    & DialogUtils.isNfcSupported(activity)
                    & DialogUtils.isLocationEnabled(activity);

            initialized = true;
            self = this;
            pendingCommand = null;
            queuedCommands = new ArrayList<>();
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // This instance is replaced when showProgressDialog runs below.
            progressDialog = new ProgressDialogFragment();
            foregroundNfc = new LocationHelper(this, this);
            NdefPushCallback ndefPushCallback = new NdefPushCallback(this);
            nfcAdapter.setOnNdefPushCompleteCallback(ndefPushCallback, this);
            nfcAdapter.setNdefPushMessageCallback(ndefPushCallback, this);
            // Both stores are opened after setupTag; this tagStore replaces the instance created
            // there.
            tagStore = new CredentialStore(this.getApplicationContext(), 3);
            backupTagStore = new CredentialStore(this.getApplicationContext(), 1);
            progressListener = new ActivityCancelListener(self, ActivityMode.NONE);

            nextScreenState = DEFAULT_STATE + 1;

            // A missing tag leaves the screen idle in NONE, where taps are ignored.
            if (this.getIntent().getExtras() == null || currentTag == null) {
                setState(ActivityMode.NONE);
                dismissProgressDialog();
            } else {
                // With a tag, the first expected tap is the PIN step. This first dialog's cancel
                // listener is built with STOP, unlike the shared progressListener built with NONE.
                setState(ActivityMode.PIN);

                showProgressDialog(
                        true,
                        new ActivityCancelListener(this, ActivityMode.STOP),
                        activity.getResources().getString(R.string.progressDialog_title),
                        activity.getResources().getString(R.string.progressDialog_msg),
                        activity.getResources().getString(R.string.progress_waiting),
                        0
                );

                // The application object is the DataDevice that carries the current tag; the
                // session wraps it together with tagStore.
                dataDevice = (DataDevice) this.getApplication();
                dataDevice.tag = currentTag;
                tagSession = new NfcKeyStore(dataDevice, tagStore);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Dismisses the progress dialog, clears the shared cancel listener's value and calls
        // AesUtils.release before the base teardown.
        this.dismissProgressDialog();
        if (this.progressListener != null) {
            this.progressListener.value = null;
        }
        AesUtils.release();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.dismissProgressDialog();

        // Back leads to MainActivity only when the state is NONE; in any other state, only the
        // progress dialog closes.
        if (this.currentState == ActivityMode.NONE) {
            returnToMain();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // In BEAM the intent is only stored through setIntent, and no tag is processed.
        if (this.currentState == ActivityMode.BEAM) {
            this.setIntent(intent);
            return;
        }

        if (this.currentState == ActivityMode.NONE) {
            return;
        }

        try {
            // The tag comes from the standard NFC tag extra; intents without it are ignored.
            Parcelable item = intent.getParcelableExtra("android.nfc.extra.TAG");

            if (item == null) {
                return;
            }

            Tag tag = (Tag) item;
            DataDevice dataDevice = this.dataDevice;
            // Hex UID of the tag held by the application object, compared below to recognise a
            // repeat tap.
            String tagUid = dataDevice != null ? PairingKey.toHexString(dataDevice.tag.getId()) : "";
            boolean isPasting = this.currentState == ActivityMode.PASTE;
            String currentUid = PairingKey.toHexString(tag.getId());

            // While pasting, a tap of the same key that was read last is ignored, so the paste
            // goes on only with another key.
            if (currentUid.equals(tagUid) & isPasting) {
                return;
            }

            // unknown keys are handed to the registration screen
            if (!tagStore.exists(tag.getId())) {
                Intent newTagIntent = new Intent(this, startActivity_newTag.class);
                newTagIntent.putExtra("uid", tag.getId());
                startActivity(newTagIntent);

                return;
            }

            // In PIN state, a key whose flags differ from tagType rebuilds the theme and tabs.
            // Because & is used, getKey is evaluated even outside PIN.
            if ((this.currentState == ActivityMode.PIN) & (this.tagType != this.tagStore.getKey(tag.getId()).flags)) {
                setupTag(tag);
            }

            // DISPLAY expects the key held by the application object, and any other key sends the
            // user back. Every other state except PASTE expects currentTag from the launching
            // intent; a mismatch shows a wrong-key error and leaves the screen.
            if (this.currentState == ActivityMode.DISPLAY && !Arrays.equals(this.dataDevice.tag.getId(), tag.getId())) {
                this.returnToMain();
                return;
            } else if (this.currentState != ActivityMode.PASTE && !Arrays.equals(this.currentTag.getId(), tag.getId())) {
                Context context = activity;
                DialogUtils.createErrorDialog(
                        context,
                        context.getString(R.string.wrong_key)
                ).show();

                this.returnToMain();
                return;
            }

            // The tapped tag is stored in the application object only after the checks above have
            // passed.
            DataDevice application = (DataDevice) this.getApplication();
            this.dataDevice = application;
            application.tag = tag;
            // Reads and parses the tag's data; a false parse result ends this tap quietly with the
            // state unchanged.
            byte[] data = AesUtils.readTagData(tag, application);
            if (!DataDevice.parseTagData(application, data)) return;

            // A fresh session is built for every accepted tap before handlePendingState runs.
            this.tagSession = new NfcKeyStore(this.dataDevice, this.tagStore);
            this.handlePendingState();
        } catch (NfcException exception) {
            DialogUtils.createErrorDialog(
                    activity,
                    getResources().getString(R.string.remote_error_parsing)
            ).show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Location updates and foreground dispatch are stopped together, mirroring onResume.
        foregroundNfc.stop();

        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        foregroundNfc.start();
        // The pending intent targets this activity's own class with request code 0.
        Intent intent = new Intent(this, getClass());
        intent.addFlags(536870912);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                33554432
        );

        // An empty filter array and null tech lists are passed, and dispatch is skipped when the
        // device has no NFC adapter.
        IntentFilter[] intentFilters = new IntentFilter[0];

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, null);
        }
    }
}
