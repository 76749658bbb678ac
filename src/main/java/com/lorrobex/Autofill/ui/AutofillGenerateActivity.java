/*
 * Collects a new login through LoginDialogFragment, writes it to an NFC token and returns it to
 * the autofill framework as the authentication result. onCreate shows the dialog prefilled with
 * the password "auto", a label from ThemeUtils and no login. Each tag delivered to onNewIntent
 * either reopens the dialog or starts a ConnectTask with pendingMap and payloadRecord, depending
 * on WindowUtils.ordinal(state). returnFilledDataset rebuilds the form from the "extra_form" bytes
 * and finishes with the filled Dataset.
 */
package com.lorrobex.Autofill.ui;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcel;
import android.view.autofill.AutofillManager;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import java.util.HashMap;
import java.util.Map;

import unnamed.AutofillDatasetBuilder;
import unnamed.BlockchainEntry;
import unnamed.ConnectTask;
import unnamed.CredentialStore;
import unnamed.ParsedStructure;
import unnamed.LoginDialogFragment;
import unnamed.NfcKeyStore;
import unnamed.WindowUtils;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.BaseDialogFragment2;
import unnamed.BaseActivity;

public class AutofillGenerateActivity extends BaseActivity {
    /**
     * Store built with argument 3; it backs the NfcKeyStore made for each tag.
     */
    public CredentialStore handler;
    public DataDevice dataDevice;
    /**
     * Starts at 1. onNewIntent reads it only through WindowUtils.ordinal and sets it back to 1
     * before starting a write.
     */
    public int state = 1;
    /** The login the dialog's OK kept (state 2) and its protection, written at the next tap. */
    public HashMap pendingMap;
    public BlockchainEntry payloadRecord;
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtils.setupWindow(getWindow());

        handler = new CredentialStore(getApplicationContext(), 3);

        final CredentialStore plainHandler = new CredentialStore(getApplicationContext(), 1);


        setContentView(R.layout.activity_autofill_search);

        // These statics hold for whichever LoginDialogFragment is shown next, here and again in
        // onNewIntent.
        BaseDialogFragment2.hostActivity = this;
        LoginDialogFragment.prefillPassword = "auto";
        LoginDialogFragment.prefillLabel = ThemeUtils.getInstance(this).getLabel();
        LoginDialogFragment.prefillLogin = null;
        new LoginDialogFragment().show(getSupportFragmentManager(), "showAddNumericIDDialog");

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            Tag nfcTag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Return if tag is null.
            if (nfcTag == null)
                return;

            // The application object is cast to DataDevice and given the tag, so the NfcKeyStore
            // built on it can reach the tag. A failing cast lands in the catch below.
            dataDevice = (DataDevice) this.getApplication();
            dataDevice.tag = nfcTag;
            byte[] tagId = nfcTag.getId();

            NfcKeyStore nfcManager = new NfcKeyStore(dataDevice, handler);

            if (WindowUtils.ordinal(state) == 0) {
                BaseDialogFragment2.hostActivity = this;
                LoginDialogFragment.prefillPassword = "auto";
                LoginDialogFragment.prefillLabel = ThemeUtils.getInstance(this).getLabel();
                LoginDialogFragment.prefillLogin = null;
                new LoginDialogFragment().show(getSupportFragmentManager(), "showAddNumericIDDialog");
            }
            // This is a separate if, not an else, so the ordinal is read again after the first
            // block.
            if (WindowUtils.ordinal(state) == 1) {
                // The kept login is written once; should the write fail, the next tap asks anew.
                state = 1;
                new ConnectTask(this, nfcManager, payloadRecord, pendingMap, null).execute(new Void[0]);
            }

        } catch (Exception e) {

            // Any exception from tag handling, the dialog or starting ConnectTask ends in this one
            // toast, and the activity stays open.
            DialogUtils.makeToast(getApplicationContext(), getResources().getString(R.string.remote_error_parsing)).show();

        }
    }

    /** Hands the login written on the token back to the autofill framework: it fills the form. */
    public final void returnFilledDataset(final Map login) {
        // These are the bytes the service put on the generate intent. setDataPosition(0) is needed
        // because unmarshall leaves the position at the end.
        final byte[] d = getIntent().getByteArrayExtra("extra_form");
        final Parcel parcel = Parcel.obtain();
        parcel.unmarshall(d, 0, d.length);
        parcel.setDataPosition(0);
        final ParsedStructure formData = ParsedStructure.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        final Intent resultIntent = new Intent();
        // The raw Map is copied into a HashMap<String, String> to match the parameter type of
        // buildDataset.
        resultIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, new AutofillDatasetBuilder(formData).buildDataset(new HashMap<String, String>(login)));
        // RESULT_OK with EXTRA_AUTHENTICATION_RESULT makes the framework replace the picked
        // dataset with this one.
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
