/*
 * Changes the admin password on a paired NFC tag. Two PIN fields share a text watcher, and the
 * validate button gets its own listener. A scan arrives through foreground dispatch as
 * onNewIntent, which is on only between onResume and onPause. Scans are ignored while state is
 * NONE. Otherwise the tag is read, parsed, checked against the credential store and bound to a
 * fresh session, and processState starts a PasswordCheckTask with the two PIN strings.
 * dismissProgressDialog puts state back to NONE and disconnects the session, which ends the
 * exchange.
 */
package com.lorrobex.app.preferences.ManageMemory;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.startActivity_newTag;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.ActivityState;
import unnamed.PasswordCheckTask;
import unnamed.AdminAuthDialog;
import unnamed.NfcKeyStore;
import unnamed.ActivityCancelListener;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.PinTextWatcher;
import unnamed.NfcException;
import unnamed.BaseActivity;
import unnamed.ActionClickListener9;
import unnamed.ThemeResolver;

/**
 * Activity for the admin password change
 */
public class ChangeAdminPwdActivity extends BaseActivity {
    // Application context
    public Context appContext;

    // input box PIN
    public EditText pinInput;

    // input box PIN confirmation
    public EditText pinConfirmInput;

    // Button to validate changes
    public Button validateButton;

    // Variable that contains the waiting progress bar during the generation of the password
    public ProgressDialogFragment progressDialog;

    // Text field of the admin password
    public String pin;

    // Text field PIN confirmation admin
    public String pinConfirm;

    /**
     * Null when the device has no NFC hardware, so every use below checks for null.
     */
    public NfcAdapter nfcAdapter;
    public CredentialStore tagReader;
    public AdminAuthDialog tagManager;
    public ActivityCancelListener operationListener;

    public ActivityState state = ActivityState.NONE;
    public DataDevice dataDevice;
    public NfcKeyStore tagSession;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in this block, such as missing extras or no tag, falls back to theme code
        // -1, so the activity always gets a theme before its layout is set.
        try {
            Bundle extras = getIntent().getExtras();
            extras.getBoolean("isEviPro");
            Tag tag = (Tag) extras.getParcelable("tag");
            tagReader = new CredentialStore(getApplicationContext(), 3);
            // The theme comes from the flags of the key stored for this tag's id.
            setTheme(ThemeResolver.resolveTheme(tagReader.getKey(tag.getId()).flags, ThemeUtils.getThemeMode(this)));

        } catch (Exception e) {
            e.getLocalizedMessage();
            setTheme(ThemeResolver.resolveTheme(-1, ThemeUtils.getThemeMode(this)));
        }
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        tagReader = new CredentialStore(getApplicationContext(), 3);
        this.appContext = getApplicationContext();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("tag")) {
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = extras.getParcelable("tag");
            // tagSession is created only when a tag is passed.
            tagSession = new NfcKeyStore(dataDevice, tagReader);
        }
        tagManager = AdminAuthDialog.getInstance();
        this.operationListener = new ActivityCancelListener(6, this, ActivityState.NONE);
        this.state = ActivityState.NONE;
        // Must run before the findViewById calls below, or they would return null.
        setContentView(com.freemindtronic.EviPro.R.layout.dialog_change_pin_admin);
        progressDialog = new ProgressDialogFragment();

        pinInput = findViewById(com.freemindtronic.EviPro.R.id.pinAdminChange);
        pinConfirmInput = findViewById(com.freemindtronic.EviPro.R.id.pinAdminChangeConfirm);

        validateButton = findViewById(com.freemindtronic.EviPro.R.id.BTN_ValiderChangePINAdmin);

        // Clears the two fields
        this.pinConfirm = "";
        this.pin = "";
        this.pinInput.setText("");
        this.pinConfirmInput.setText(this.pinConfirm);

        // Adds the text watcher to both fields
        this.pinInput.addTextChangedListener(this.textWatcher);
        // textWatcher is declared further down, but as a field initializer it is set when the
        // object is constructed, so it is not null here.
        this.pinConfirmInput.addTextChangedListener(this.textWatcher);

        // Validation button listener
        validateButton.setOnClickListener(new ActionClickListener9(20, this));
    }

    // Watches the PIN fields
    public final PinTextWatcher textWatcher = new PinTextWatcher(9, this);



    //===============================================================================
    // NFC
    //===============================================================================

    /**
     * Receives a scanned NFC tag.
     *
     * @param intent the pending intent
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A scan only matters after some other code has moved state off NONE; stray taps before
        // then are dropped.
        if (this.state == ActivityState.NONE) {
            return;
        }
        try {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) {
                return;
            }
            // The tag held by dataDevice is the reference. Without one, uid keeps this fixed text
            // and is still passed to bind.
            String uid = "DISCARD_LOGOUT";
            if (dataDevice != null) {
                uid = PairingKey.toHexString(dataDevice.tag.getId());
            }
            // dataDevice now holds the new tag even if its id does not match, so later reads use
            // the scanned tag.
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = tag;
            // On a mismatch the state goes to NONE and a toast is shown, but reading continues
            // below. When it reaches processState, the NONE state only closes the dialog.
            if (!PairingKey.toHexString(tag.getId()).equals(uid)) {
                this.state = ActivityState.NONE;
                DialogUtils.makeToast(getApplicationContext(),getApplicationContext().getResources().getString(com.freemindtronic.EviPro.R.string.toast_ma_err3))
                        .show();
                dismissProgressDialog();
            }
            byte[] rawTagData = AesUtils.readTagData(dataDevice.tag, dataDevice);
            // If parsing fails, the method returns without a message and the state is left as it
            // was, so a rescan can retry.
            if (!DataDevice.parseTagData(dataDevice, rawTagData)) {
                return;
            }
            // An unknown tag opens the new-tag screen with the raw id bytes. This screen stays
            // open with its state unchanged.
            if (!tagReader.exists(tag.getId())) {
                Intent intent1 = new Intent(this, startActivity_newTag.class);
                intent1.putExtra("uid", tag.getId());
                startActivity(intent1);
                return;
            }
            tagSession = new NfcKeyStore(dataDevice, tagReader);
            // bind gets the uid of the tag held before this scan, not the id of the scanned tag.
            tagManager.bind(getApplicationContext(), tagSession, dataDevice, uid);
            processState();
        }catch (NfcException e) {
            DialogUtils.makeToast(getApplicationContext(),getApplicationContext().getResources().getString(com.freemindtronic.EviPro.R.string.toast_ma_err15))
                    .show();
        }
    }

    /**
     * Cancels all authentication in progress and hides progress dialog.
     */
    public final void dismissProgressDialog() {
        // Resetting state first makes later scans be ignored even when no dialog is showing, which
        // lets this method also serve as a cancel.
        this.state = ActivityState.NONE;
        if (tagSession != null) {
            tagSession.setConnected(false);
        }
        if (this.progressDialog == null) return;
        if (progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Processes the current state.
     */
    public final void processState() {
        // A NONE state here, for example after a uid mismatch, only closes the dialog.
        if (this.state == ActivityState.NONE) {
            dismissProgressDialog();
            return;
        }
        // 4: changement du mot de passe admin
        switch (this.state.ordinal()) {
            case 4:
                dismissProgressDialog();
                this.state = ActivityState.NONE;
                if (dataDevice.tag == null) {
                    DialogUtils.makeToast(getApplicationContext(),getApplicationContext().getResources().getString(com.freemindtronic.EviPro.R.string.toast_ma_err3))
                            .show();
                    dismissProgressDialog();
                    return;
                }
                // The task gets the pin and pinConfirm fields as they are at scan time. onCreate
                // set both to empty.
                PasswordCheckTask changeAdminPasswordTask =
                        new PasswordCheckTask(
                                this,
                                pin,pinConfirm);
                changeAdminPasswordTask.execute();
                break;
            // Other states start no task and keep the current state.
            default:
                break;
        }
    }

    /**
     * Management of events when the activity is in pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Undoes the dispatch enabled in onResume, so scans are not routed here while the activity
        // is in the background.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }
    /**
     * Management of events when the activity is in resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Intent nfcIntent = new Intent(this, ChangeAdminPwdActivity.class);
        // SINGLE_TOP sends a scan to this running instance through onNewIntent instead of starting
        // a new activity.
        nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                nfcIntent, PendingIntent.FLAG_MUTABLE);
        IntentFilter[] intentFilters = new IntentFilter[0];
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    intentFilters, null);
        }
    }
}
