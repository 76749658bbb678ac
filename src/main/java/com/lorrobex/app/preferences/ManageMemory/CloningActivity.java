package com.lorrobex.app.preferences.ManageMemory;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.PreferencesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.CloningActionListener;
import unnamed.AesUtils;
import unnamed.DefaultActionListener;
import unnamed.CredentialStore;
import unnamed.CloningCancelListener;
import unnamed.AlertBuilderHolder;
import unnamed.AppAlertDialog;
import unnamed.AdminAuthDialog;
import unnamed.NfcKeyStore;
import unnamed.WindowUtils;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.ActionHandler;
import unnamed.BaseActivity;
import unnamed.KeyBundle;
import unnamed.DialogParams;
import unnamed.CloningTask;
import unnamed.ThemeResolver;

/**
 * This activity details the steps of the cloning process. This process allows
 * you to clone a card to another.
 */
public class CloningActivity extends BaseActivity {
    // Reference to this activity
    public CloningActivity self;

    // Context of the application
    public Context appContext;

    // Main view text (description of the process)
    public TextView statusText;

    // Repository for the key table of the source card
    public CredentialStore tagReader;

    // The NFC adapter for receiving tags
    public NfcAdapter nfcAdapter;

    public AdminAuthDialog tagManager;

    public NfcKeyStore tagSession;

    // Progress dialog shown during cloning
    public ProgressDialogFragment progressDialogHelper;

    // Repository for target cards for cloning.
    public CredentialStore labelDatabase;

    public HashMap tagCache;

    public HashMap keyCache;

    public ArrayList keyBlocks;
    public ArrayList dataBlocks;
    public ArrayList sectorBlocks;
    public ArrayList recordBlocks;

    public ArrayList extraBlocks;
    // PIN list and RSA key blob read from the source card
    public ArrayList codeList;
    public KeyBundle rsaKey;
    public KeyBundle cloneTask;

    public static final int INITIAL_STATE;
    /**
     * Step of the cloning flow. onCreate leaves it at 1 before the first-tag prompt. Step 2
     * changes how onNewIntent filters tags.
     */
    public int currentStep;

    public AppAlertDialog progressDialog;
    public DataDevice dataDevice;
    public String lastUid;
    public Tag sourceTag;// For tag cloning

    public String cachedUid;
    public byte[] cachedTagId;

    public int themeColor;


    //===============================================================================
    // LISTENERS
    //===============================================================================

    /**
     * Listener passed to the authentication dialog and the progress dialog.
     */
    public final ActionHandler actionHandler = new ActionHandler(2, this);

    static {
        INITIAL_STATE = 0;
    }

    /**
     * After scanning an NFC tag, this method is responsible for starting the
     * next step of the cloning process.
     *
     * @param tag the scanned tag
     */
    public final void processTag(Tag tag) {
        // Steps 0 and 1 verify the launch tag, step 3 needs the source tag again, step 4 needs a
        // different tag, and step 5 starts the final task. Any exception ends in a parsing-error
        // toast.
        try {
            switch (WindowUtils.ordinalOf(currentStep)) {
                case 0:
                case 1:
                    tagManager.verify(dataDevice.tag.getId());
                    break;
                case 2:
                    break;
                case 3:
                    // Step 3 continues only with the tag the activity was opened with; any other
                    // tag closes it.
                    if (Arrays.equals(sourceTag.getId(),tag.getId())) {
                        CloningTask cloningTask = new CloningTask(this,themeColor);
                        cloningTask.execute();
                    } else {
                        finish();
                    }
                    break;
                case 4:
                    // Step 4 refuses the source tag with a wrong-key toast and waits for another
                    // card.
                    if(Arrays.equals(sourceTag.getId(),tag.getId())){
                        DialogUtils.makeStyledToast(0,appContext, appContext.getString(com.freemindtronic.EviPro.R.string.wrong_key)).show();
                    }else {
                        CloningTask cloningTask = new CloningTask(this, 2, 0);
                        cloningTask.execute();
                    }
                    break;
                case 5:
                    CloningTask cloningTask2 =  new CloningTask(this, 1,0);
                    cloningTask2.execute();
                    break;
            }
        } catch (Exception e) {
            DialogUtils.makeToast(getApplicationContext(),getResources().getString(com.freemindtronic.EviPro.R.string.remote_error_parsing)).show();
        }
    }

    /**
     * The first argument is a string resource ID. The second is a color value passed straight to
     * setTextColor, not a resource ID.
     */
    public final void setStatusText(int resourceX, int resourceTV) {
        this.statusText.setTextColor(resourceTV);
        this.statusText.setText(getResources().getString(resourceX));
    }

    /**
     * Initializes the activity and prompts for the first tag.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the theme lookup, which reads the source tag's color from this store.
        this.tagReader = new CredentialStore(getApplicationContext(), 3);
        DialogUtils.setupWindow(getWindow());
        try {
            Bundle extras = getIntent().getExtras();
            sourceTag = (Tag) extras.getParcelable("tag");
            themeColor = tagReader.getKey(sourceTag.getId()).flags;
            setTheme(ThemeResolver.resolveTheme(themeColor, ThemeUtils.getThemeMode(this)));
        } catch (Exception e) {
            e.getLocalizedMessage();
            setTheme(ThemeResolver.resolveTheme(-1, ThemeUtils.getThemeMode(this)));
        }

        setContentView(com.freemindtronic.EviPro.R.layout.activity_preference_submenu);
        this.appContext = getApplicationContext();
        this.self = this;
        this.statusText = findViewById(com.freemindtronic.EviPro.R.id.TV_main);

        // Getting the NFC adapter
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Separate store for target cards, kept apart from tagReader.
        this.labelDatabase = new CredentialStore(getApplicationContext(), 1);

        // This value is overwritten with 1 before the first dialog is shown.
        this.currentStep = 4;
        tagManager = AdminAuthDialog.getInstance();
        this.progressDialogHelper = new ProgressDialogFragment();
        this.tagCache = new HashMap<>();
        this.keyCache = new HashMap<>();
        this.lastUid = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("tag")) {
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = extras.getParcelable("tag");
            tagSession = new NfcKeyStore(dataDevice, tagReader);
        }
        // Updating the current state and displaying the dialog
        currentStep = 1;
        // Requires dataDevice to have been set from the "tag" extra; without it this call throws.
        tagManager.show(
                this,
                appContext.getResources().getString(com.freemindtronic.EviPro.R.string.cloning_first_tag),
                null,
                new CloningActionListener(this, 0),
                new DefaultActionListener(0),
                actionHandler,
                dataDevice.tag.getId());
    }

    /**
     * Releases the tag session and returns to the preferences activity.
     */
    @Override
    public final void onDestroy() {
        // Every way of leaving this activity reopens the preferences screen with the source tag.
        this.tagSession.setConnected(false);
        Intent intent = new Intent(appContext, PreferencesActivity.class);
        intent.putExtra("tag", sourceTag);
        intent.putExtra("isEviPro",false);
        startActivity(intent);
        finish();
        super.onDestroy();
    }

    //===============================================================================
    // NFC
    //===============================================================================

    /**
     * This method is only executed when a card has been scanned.
     *
     * @param intent the pending intent
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Scans are ignored while the current session is marked ready.
            if ((this.tagSession != null) && this.tagSession.ready) {
                return;
            }
            if (tag == null) {
                return;
            }
            String uid = "DISCARD_LOGOUT";
            if (dataDevice != null) {
                uid = PairingKey.toHexString(dataDevice.tag.getId());
            }
            // Outside step 2, a tag other than the launch tag closes the activity. With & both
            // sides are always evaluated.
            if (!PairingKey.toHexString(tag.getId()).equals(uid)
                    & (currentStep != 2)) {
                finish();
                return;
            }
            // In step 2 a repeat of the last handled UID is ignored, so one card is not processed
            // twice. lastUid must be non-null first.
            if (this.lastUid != null
                    && this.lastUid.equals(PairingKey.toHexString(tag.getId()))
                    & (currentStep == 2)) {
                return;
            }
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = tag;
            byte[] rawTagData = AesUtils.readTagData(tag, dataDevice);
            if (!DataDevice.parseTagData(dataDevice, rawTagData)) {
                return;
            }
            // If the session cannot be built, the dialog is hidden and the scan is not processed.
            try {
                this.tagSession = new NfcKeyStore(dataDevice, tagReader);
            } catch (Exception e) {
                this.tagSession.setConnected(false);
                if (progressDialogHelper != null) {
                    if (this.progressDialogHelper.getDialog() != null && this.progressDialogHelper.getDialog().isShowing()) {
                        this.progressDialogHelper.dismiss();
                    }
                }
                return;
            }
            tagManager.bind(getApplicationContext(), tagSession, dataDevice, uid);
            this.processTag(tag);
        } catch (Exception e) {
            DialogUtils.makeToast(getApplicationContext(),getResources().getString(com.freemindtronic.EviPro.R.string.remote_error_parsing)).show();
        }
    }

    /**
     * Sets the tag session state and hides progress dialog.
     */
    public final void dismissProgressDialog(boolean connected) {
        // The session state is set first; the dialog is hidden only if it is showing.
        this.tagSession.setConnected(connected);
        if (this.progressDialogHelper == null) {
            return;
        }
        if (this.progressDialogHelper.getDialog() != null && this.progressDialogHelper.getDialog().isShowing()) {
            this.progressDialogHelper.dismiss();
        }
    }
    public final void showCloningDialog() {
        // Only one cloning alert is shown at a time.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            return;
        }
        AlertBuilderHolder dialogBuilder = new AlertBuilderHolder(this);
        ((DialogParams)dialogBuilder.delegate).message = ((DialogParams)dialogBuilder.delegate).context.getText(com.freemindtronic.EviPro.R.string.cloning_space_less);
        ((DialogParams)dialogBuilder.delegate).title = ((DialogParams)dialogBuilder.delegate).context.getText(com.freemindtronic.EviPro.R.string.progressDialog_clone_title);
        CloningCancelListener cancelClickListener = new CloningCancelListener(0, this);
        ((DialogParams)dialogBuilder.delegate).negativeText = ((DialogParams)dialogBuilder.delegate).context.getText(com.freemindtronic.EviPro.R.string.cancel);
        ((DialogParams)dialogBuilder.delegate).negativeListener = cancelClickListener;
        AppAlertDialog cloningDialog = dialogBuilder.buildDialog();
        cloningDialog.show();
        this.progressDialog = cloningDialog;
        dialogBuilder.buildDialog();
    }

    /**
     * Displays the progress dialog with the given attributes.
     *
     * @param max     the number of blocks copied
     * @param bodyTex the message to display
     */
    public final void showProgressDialog(int max, String bodyTex) {
            ActionHandler cancelListener = actionHandler;
            String title = this.getResources().getString(com.freemindtronic.EviPro.R.string.progressDialog_cloning_title);
            String message = this.getResources().getString(com.freemindtronic.EviPro.R.string.progressDialog_cloning_msg);
            // Waits on the fragment manager before showing the dialog
            getSupportFragmentManager().executePendingTransactions();
            // max becomes the progress maximum, the number of blocks to copy.
            this.progressDialogHelper = this.progressDialogHelper.newInstance(this, false, cancelListener, title, message, bodyTex, max);
            this.progressDialogHelper.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    /**
     * @return the current tag UID
     */
    public final byte[] getCurrentTagId() {
        // Throws if no tag has been stored in dataDevice.
        return dataDevice.tag.getId();
    }

    //===============================================================================
    // ONBACKPRESSED
    //===============================================================================

    /**
     * Overrides the device's back button to release the tag session.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        tagSession.setConnected(false);
    }

    //===============================================================================
    // ONPAUSE / ONRESUME
    //===============================================================================

    /**
     * Management of events when the activity is in pause.
     */
    @Override
    public final void onPause() {
        // Foreground dispatch has to be turned off before the activity leaves the foreground.
        super.onPause();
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
        // SINGLE_TOP delivers each scanned card to onNewIntent of this instance. FLAG_MUTABLE lets
        // the NFC service add the tag extras.
        Intent nfcIntent = new Intent(this, CloningActivity.class);
        nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                nfcIntent, PendingIntent.FLAG_MUTABLE);
        IntentFilter[] intentFilters = new IntentFilter[0];
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    intentFilters, null);
        }
    }
    /**
     * Called when the activity is stopped.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

}
