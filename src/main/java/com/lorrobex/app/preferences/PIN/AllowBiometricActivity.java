/*
 * Sets up a biometric-protected Android Keystore key for the NFC tag that opened this activity.
 * onCreate picks the theme from the flags stored for that tag, records a pending operation and
 * shows a scan dialog. onResume routes NFC scans back into onNewIntent, which checks the tag id,
 * parses the tag, builds the session and starts ReadPreferenceTask. prepareBiometricKey, given a
 * list of ids, replaces the AES key, prepares an encrypting cipher through initCipher and opens a
 * biometric prompt with it. The key store, cipher, session and cancellation signal live in fields
 * shared by these steps.
 */
package com.lorrobex.app.preferences.PIN;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import androidx.core.os.CancellationSignal;
import unnamed.ActivityState;
import unnamed.NetUtils;
import unnamed.NfcKeyStore;
import unnamed.ReadPreferenceTask;
import unnamed.BiometricSaveTask;
import unnamed.BiometricPrompter;
import unnamed.ActivityCancelListener;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.ChecksumHolder;
import unnamed.BaseActivity;
import unnamed.ThemeResolver;

/**
 * KeyGenParameterSpec and KeyProperties need API 23; the annotation only marks that level for lint
 * and does not guard the calls at run time.
 */
@TargetApi(Build.VERSION_CODES.M)
public class AllowBiometricActivity extends BaseActivity {
    public DataDevice dataDevice;
    public NfcAdapter nfcAdapter;
    public CredentialStore tagReader;
    public ProgressDialogFragment progressDialog;
    public ActivityState operation;
    public ActivityCancelListener callback;

    public Context context;
    public TextView messageView;
    public ImageView fingerprintIcon;

    public KeyGenerator keyGenerator;
    public Cipher cipher;
    public KeyStore keyStore;
    public CancellationSignal cancelSignal;
    /**
     * Set only by initCipher in decrypt mode, from the extra bytes stored for the tag; only its
     * first 16 bytes become the IV.
     */
    public byte[] iv;
    public NfcKeyStore session;
    /**
     * Copy of the id list last passed to prepareBiometricKey, so later changes to the caller's
     * list do not reach it.
     */
    public java.util.ArrayList items;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtils.applyWindowFlags(getWindow());

        // Theme
        try {
            // Any failure here, such as missing extras or no stored entry for the tag id, falls to
            // the catch, which resolves the theme with -1 instead of the stored flags.
            Tag tag = getIntent().getExtras().getParcelable("tag");
            tagReader = new CredentialStore(getApplicationContext(), 3);
            int themeId = tagReader.getKey(tag.getId()).flags;
            int theme = ThemeUtils.getThemeMode(this);
            setTheme(ThemeResolver.resolveTheme(themeId, theme));
        } catch (Exception e) {
            String message = e.getLocalizedMessage();
            int theme = ThemeUtils.getThemeMode(this);
            setTheme(ThemeResolver.resolveTheme(-1, theme));
        }

        setContentView(R.layout.activity_preference_submenu);

        // Initialize variables
        context = getApplicationContext();
        messageView = findViewById(R.id.TV_main);
        fingerprintIcon = findViewById(R.id.IV_fingerprint);
        messageView.setText(getResources().getString(R.string.biometric_description));
        messageView.setVisibility(View.GONE);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Created again so that tagReader exists even when the theme lookup above failed before
        // its own assignment.
        tagReader = new CredentialStore(getApplicationContext(), 3);

        // Used for callbacks upon user's cancellation of Dialogs
        callback = new ActivityCancelListener(6, this, ActivityState.NONE);

        // Used for NFC operations
        progressDialog = new ProgressDialogFragment();

        // Retrieve tag variable
        Bundle extras = getIntent().getExtras();

        // Check if an intent is being passed
        if (extras != null && extras.containsKey("tag")) {
            // Get tag and connect session
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = extras.getParcelable("tag");
            session = new NfcKeyStore(dataDevice, tagReader);

            // Remembers what the next scan should do; onNewIntent reads it and resets it before
            // running the task.
            operation = ActivityState.READPREFERENCE;

            // Set callback for progress dialog
            ActivityCancelListener callback = this.callback;

            String title = context.getResources().getString(R.string.progressDialog_title);
            String message = context.getResources().getString(R.string.progressDialog_msg);
            String pleaseWait = context.getResources().getString(R.string.progress_waiting);

            // Display progress dialog NFC interactions
            progressDialog = progressDialog.newInstance(this, true, callback, title, message, pleaseWait, 0);
            // The dialog asks for the tag to be scanned; cancelling it goes through callback.
            progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
        }
    }


    @Override
    public final void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);

            // Get NFC tag ID
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            // Check if session has already been initiated
            if (session != null && session.ready) {
                // Once a session is ready, further scans are ignored, so a second tap cannot
                // restart the work.
                return;
            } else {
                if (tag == null) {
                    return;
                }
            }

            // Get ID of previous authentication (if existing) and check ID consistency
            String deviceIdHex = "DISCARD_LOGOUT";
            if (dataDevice != null) {
                deviceIdHex = PairingKey.toHexString(dataDevice.tag.getId());
            }
            String tagIdHex = PairingKey.toHexString(tag.getId());

            // Only the tag passed in at creation is accepted; any other tag closes the activity.
            if (!tagIdHex.equals(deviceIdHex)) {
                finish();
                return;
            }


            // Attach tag to global variable
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = tag;

            // Parse the tag data and stop if it fails
            byte[] mEncKey = AesUtils.readTagData(dataDevice.tag, dataDevice);
            // If parsing fails, the scan is dropped and the existing session and operation stay as
            // they were.
            if (!DataDevice.parseTagData(dataDevice, mEncKey)) {
                return;
            }


            // Set the session; if it cannot be set, cancel the authentication
            try {
                session = new NfcKeyStore(dataDevice, tagReader);
            } catch (Exception e) {
                cancelAuthentication();
            }


            // =================================
            // RESUME AUTHENTICATION PERFORMINGS
            // =================================

            try {
                // The operation is reset to NONE before the task starts, so a later scan does not
                // run the read again.
                switch (operation.ordinal()) {
                    case 1:
                        operation = ActivityState.NONE;

                        // Read the preferences in the background
                        new ReadPreferenceTask(this).execute();
                        break;

                }


            } catch (Exception e) {
                String toast = getResources().getString(R.string.remote_error_parsing);
                DialogUtils.makeToast(getApplicationContext(), toast).show();
            }
        } catch (Exception e) {
            String toast = getResources().getString(R.string.remote_error_parsing);
            DialogUtils.makeToast(getApplicationContext(), toast).show();
        }
    }



    /**
     * A null list shows a message and leaves the key untouched. Otherwise any earlier key under
     * this alias is replaced. Keystore errors are only printed, and no prompt appears.
     */
    public final void prepareBiometricKey(java.util.ArrayList ids) {
        if (ids == null) {
            String message = getResources().getString(R.string.none_found);
            DialogUtils.makeMessage(0, this, message).show();
            return;
        }

        // The message and fingerprint icon are shown only after a non-null list arrives.
        items = new ArrayList(ids);
        messageView.setVisibility(View.VISIBLE);
        fingerprintIcon.setVisibility(View.VISIBLE);


        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // Remove any previous key, then generate a new one
            keyStore.deleteEntry("EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(context, dataDevice.tag.getId()));

            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            String keyAlias = "EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(context, session.tag.getId());
            // 256-bit AES in CTR mode needs no padding, and the user-authentication requirement
            // makes the key usable only after the biometric prompt succeeds.
            keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CTR).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).setKeySize(256).setUserAuthenticationRequired(true).build());
            keyGenerator.generateKey();
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException
                | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            exc.printStackTrace();
            return;
        }

        // If initCipher returns false, no prompt is shown. Otherwise the prompt wraps the
        // encrypting cipher, and BiometricSaveTask receives the result. cancelSignal is kept so
        // that back navigation or destruction can abort the prompt.
        if (initCipher(Cipher.ENCRYPT_MODE)) {
            ChecksumHolder ts = new ChecksumHolder(cipher);

            BiometricPrompter helper = new BiometricPrompter(context);
            cancelSignal = new CancellationSignal();
            helper.authenticate(ts, cancelSignal, new BiometricSaveTask(this, 1));
        }


    }


    /**
     * Disconnects the session, then dismisses the progress dialog only if it is currently showing.
     */
    public final void cancelAuthentication() {
        session.setConnected(false);

        if (progressDialog != null) {
            Dialog dialog = progressDialog.getDialog();
            if (dialog != null && dialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns true when the cipher is ready. Returns false when the key has been permanently
     * invalidated or on an unexpected failure. Throws RuntimeException for key store and key
     * errors.
     */
    public final boolean initCipher(int mode) {

        try {
            // The transformation is AES/CTR/NoPadding, matching the block mode and padding the key
            // was generated with.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CTR + "/" + KeyProperties.ENCRYPTION_PADDING_NONE);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {

            keyStore.load(null);
            SecretKey key = null;
            String keyAlias = "EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(context, session.tag.getId());
            // The key is looked up under the same alias as in prepareBiometricKey, with a password
            // made by NetUtils.xorRepeating of the tag id and session.secret.
            key = (SecretKey) keyStore.getKey(keyAlias, new String(NetUtils.xorRepeating(dataDevice.tag.getId(), session.secret)).toCharArray());
            if (mode == Cipher.ENCRYPT_MODE) {
                // No IV is given when encrypting, so the cipher supplies its own.
                cipher.init(mode, key);
                return true;
            } else {
                iv = tagReader.getKeyExtra(dataDevice.tag.getId());
                // IV from the first 16 bytes
                AlgorithmParameterSpec ivSpec = new IvParameterSpec(Arrays.copyOfRange(iv, 0, 16));
                cipher.init(mode, key, ivSpec);
                return true;
            }


        } catch (KeyPermanentlyInvalidatedException overrideExc) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Leaving the screen disconnects the session and cancels any biometric prompt still
        // waiting.
        if (session != null) {
            session.setConnected(false);
        }
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (session != null) {
            session.setConnected(false);
        }
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Check for available NFC Adapter
        if (nfcAdapter != null) {
            // Foreground dispatch has to be turned off while paused; onResume enables it again.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Intent intent = new Intent(this, AllowBiometricActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // SINGLE_TOP delivers scans to onNewIntent of this instance. The intent is mutable so that
        // the system can add the tag extra.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        IntentFilter[] intentFilters = new IntentFilter[0];

        // Check for available NFC Adapter
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, null);
        }
    }

}
