package com.lorrobex.app.preferences.DeleteData;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.startActivity_newTag;

import unnamed.AesUtils;
import unnamed.ActivityCancelListener;
import unnamed.ActivityState;
import unnamed.AdminAuthDialog;
import unnamed.BaseActivity;
import unnamed.DeleteTask;
import unnamed.CredentialStore;
import unnamed.DialogUtils;
import unnamed.NfcException;
import unnamed.NfcKeyStore;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.ThemeResolver;
import unnamed.ThemeUtils;

/**
 * Clears labels once the launch tag is scanned again and a session is opened for it. An unknown
 * tag is sent to pairing.
 */
public class DeleteLabelActivity extends BaseActivity {
    public Context context;
    public ActivityCancelListener cancelListener;
    public NfcAdapter nfcAdapter;
    public ProgressDialogFragment progressDialog;
    public NfcKeyStore keyStore;
    public DataDevice dataDevice;
    public AdminAuthDialog nfcHelper;
    public ActivityState state = ActivityState.NONE;

    public TextView statusText;
    public CredentialStore nfcReader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtils.setupWindow(getWindow());

        // Set theme before showing anything
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Any failure here (no extras, no "tag" entry, or no stored key) falls back to theme -1,
        // before any layout is set.
        try {
            Tag tag = bundle.getParcelable("tag");
            nfcReader = new CredentialStore(getApplicationContext(), 3);
            setTheme(ThemeResolver.resolveTheme(nfcReader.getKey(tag.getId()).flags, ThemeUtils.getThemeMode(this)));
        } catch (Exception e) {
            // set default theme
            e.getLocalizedMessage();

            setTheme(ThemeResolver.resolveTheme(-1, ThemeUtils.getThemeMode(this)));
        }

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // Instantiate the key store.
        nfcReader = new CredentialStore(getApplicationContext(), 3);

        // Keep the application context.
        context = getApplicationContext();

        // handle intent from tag scan when activity launching or re-launching
        intent = getIntent();

        bundle = intent.getExtras();
        // The session made here exists before any scan, so onNewIntent's ready check can skip
        // scans.
        if ((bundle != null) && bundle.containsKey("tag")) {

            // Pass the tag.
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = bundle.getParcelable("tag");

            // Instantiate a session.
            keyStore = new NfcKeyStore(dataDevice, nfcReader);
        }

        // Instantiate an Admin Authentication Dialog.
        nfcHelper = AdminAuthDialog.getInstance();

        // Initialize the cancel listener.
        cancelListener = new ActivityCancelListener(6, this, ActivityState.NONE);

        // Set the action.
        state = ActivityState.CLEAR_LABEL;

        // Set the layout to the activity layout.
        setContentView(R.layout.activity_preference_submenu);

        statusText = findViewById(R.id.TV_main);
        int usualTextColor = statusText.getCurrentTextColor();
        statusText.setTextColor(usualTextColor);
        statusText.setText(getResources().getString(R.string.clearing_labels_message));

        // Instantiate a progress dialog.
        progressDialog = new ProgressDialogFragment();

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When no action to perform, leave.
        if (state == ActivityState.NONE) {
            return;
        }

        if ((keyStore != null) && keyStore.ready) {
            return;
        }

        try {
            // Grab the tag from the intent.
            Tag newTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            if (newTag == null) {
                return;
            }

            // Get the associated label.
            String label = "DISCARD_LOGOUT";
            DataDevice dataDevice = this.dataDevice;
            if (dataDevice != null) {
                label = PairingKey.toHexString(dataDevice.tag.getId());
            }

            // Check the pairing.
            String uidHex = PairingKey.toHexString(newTag.getId());
            // Without a launch tag the label keeps its placeholder text, so the scan passes only
            // if its hex UID equals that text. A different tag closes the activity.
            if (!uidHex.equals(label)) {
                finish();
                return;
            }

            // Parse the tag data to the data device.
            dataDevice = ((DataDevice) getApplication());
            this.dataDevice = dataDevice;
            dataDevice.tag = newTag;

            // On a parse failure `state` is unchanged, so the next scan retries.
            if (!DataDevice.parseTagData(dataDevice, AesUtils.readTagData(newTag, dataDevice))) {
                return;
            }

            // When the tag does not exist, request pairing.
            if (!nfcReader.exists(newTag.getId())) {
                // Launch the pairing activity.
                Intent pairingIntent = new Intent(this, startActivity_newTag.class);
                pairingIntent.putExtra("uid", newTag.getId());
                startActivity(pairingIntent);
                return;
            }

            // Open a session.
            keyStore = new NfcKeyStore(dataDevice, nfcReader);

            // Assign Label
            nfcHelper.bind(getApplicationContext(), keyStore, dataDevice, label);

            // Handle the pending action.
            startPendingAction();


        } catch (NfcException e) {
            Context context = getApplicationContext();
            Resources resources = getResources();
            DialogUtils.makeToast(context, resources.getString(R.string.toast_ma_err15)).show();
        }
    }

    /**
     * Reset the state of the activity (default = NONE), disconnect session.
     */
    public final void resetState() {
        // Set the state of the activity to NONE
        state = ActivityState.NONE;

        // Requires a non-null session. It is only created when a tag came with the launch intent
        // or after a scan passes the checks.
        keyStore.setConnected(false);

        if (progressDialog == null) {
            return;
        }
        Dialog dialog = progressDialog.getDialog();
        if ((dialog != null) && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Dispatch the current action after the establishment of a session.
     */
    public final void startPendingAction() {
        // Do not handle no action.
        if (state == ActivityState.NONE) {
            resetState();
            return;
        }

        // Check for a tag to activate
        Tag newTag = null;
        // CLEAR_LABEL is the only state acted on here. Any other state does nothing.
        switch (state) {
            case CLEAR_LABEL:
                // This disconnects and dismisses the dialog before the task starts. With a null
                // tag only a toast is shown, and `state` is left at NONE, so later scans are
                // ignored.
                resetState();
                state = ActivityState.NONE;
                newTag = dataDevice.tag;
                if (newTag == null) {
                    String msg = getResources().getString(R.string.toast_ma_err3);
                    DialogUtils.makeToast(context, msg).show();
                } else {
                    (new DeleteTask(DeleteLabelActivity.this)).execute();
                }
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Intent intent = new Intent(this, DeleteLabelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);

        IntentFilter[] intentFilter = new IntentFilter[]{};

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilter, null);
        }
    }
}
