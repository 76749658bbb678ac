package com.lorrobex.Autofill.ui;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import unnamed.CredentialStore;
import unnamed.LoginDialogFragment;
import unnamed.NfcKeyStore;
import unnamed.WindowUtils;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.BaseDialogFragment2;
import unnamed.BaseActivity;

public class AutofillGenerateActivity extends BaseActivity {
    public CredentialStore handler;
    public DataDevice dataDevice;
    public int state = 1;
    public static final int defaultMode = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtils.setupWindow(getWindow());

        handler = new CredentialStore(getApplicationContext(), 3);

        final CredentialStore plainHandler = new CredentialStore(getApplicationContext(), 1);


        setContentView(R.layout.activity_autofill_search);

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

        } catch (Exception e) {

            DialogUtils.makeToast(getApplicationContext(), getResources().getString(R.string.remote_error_parsing)).show();

        }
    }
}
