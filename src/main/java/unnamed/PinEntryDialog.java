/*
 * Dialog that gathers the values a BlockchainEntry payload asks for, then passes the payload to
 * NfcKeyStore.readEntry and routes the result to an activity. display() builds the views: a
 * password row, plus for sealed data either a fingerprint prompt over a keystore AES/CTR cipher
 * (initCipher) or a barcode scanner. The fingerprint callback decrypts the sealed key and calls
 * submit(), which checks each required value and calls dispatchResult. dispatchResult picks the
 * target activity by the index of dispatchTarget, hands it the map and dismisses the dialog.
 * display() must run before dismiss(), since it assigns the views.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.os.CancellationSignal;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Autofill.ui.AutofillSearchActivity;
import com.lorrobex.Bluetooth.BluetoothInputStickActivity;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.beam.activity.EviBeamActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Texte scanner.
 */
public final class PinEntryDialog extends Dialog
{
    public final NfcKeyStore encoder;          // NFCKey
    public final BaseActivity host;                      // host activity
    public RelativeLayout container;

    public BeepPlayer scanSession;                // scanner
    public LinearLayout topLayout;                 // top layout
    public LinearLayout bottomLayout;            // bottom layout
    public DecoratedBarcodeView scannerView;    // scanner QR
    public TextInputEditText inputField;     // field to fill
    public Button confirmButton;
    public final BlockchainEntry payload;                  // Restrictions

    /**
     * Set only on the fingerprint path in display(); dismiss() cancels it when present.
     */
    public CancellationSignal canceller;

    public Cipher cipher;                          // for crypt stuff
    /**
     * Holds the stored label extra: the first 16 bytes are the IV, the rest are the sealed
     * ciphertext.
     */
    public byte[] ivBytes;                                // for cipher
    public KeyStore keyStore;                    // for crypting keys

    /**
     * Decrypted bytes, or null when decryption failed or never ran; submit() refuses a sealed-data
     * payload while it is null.
     */
    public byte[] sealedKey;                             // sealed key
    public final Location location;                        // coordinates
    public final String keySuffix;           // keyID
    public final byte[] requestData;
    public final Context context;

    public PinEntryDialog(BaseActivity host, NfcKeyStore encoder, BlockchainEntry payload
        , byte[] requestData, Location location, String aliasEncrypt)
    {
        super(host);

        this.keySuffix  = aliasEncrypt;
        // The base context of the host is used for resources, keystore lookups and error messages.
        this.context    = host.getBaseContext();
        this.payload     = payload;
        this.requestData    = requestData;
        this.encoder     = encoder;
        this.location    = location;
        this.host       = host;
    }


    /**
     * Set as the confirm button's click listener in display().
     */
    public final ActionClickListener9 dismissTask = new ActionClickListener9(1, this);

    /**
     * Receives the single scan result requested in display().
     */
    public final DispatchingCallbacks callbacks = new DispatchingCallbacks(15, this);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // No views are set up here; display() inflates the layout and shows the dialog.
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the dialog's password, scan and fingerprint views and shows it: the password row only
     * when the label asks for a text; for sealed data, the fingerprint when a key was kept for the
     * label, else the scanner. The confirm button submits.
     */
    public final void display()
    {
        setContentView(R.layout.dialog_pin_entry);
        container = (RelativeLayout) findViewById(R.id.RL_scan);
        topLayout = (LinearLayout) findViewById(R.id.LL_password);
        bottomLayout = (LinearLayout) findViewById(R.id.LL_validate);
        scannerView = (DecoratedBarcodeView) findViewById(R.id.DBV_scan);
        inputField = (TextInputEditText) findViewById(R.id.TET_password);
        confirmButton = (Button) findViewById(R.id.BT_Validate);
        // The password row appears only when the payload needs text.
        topLayout.setVisibility(payload.hasText ? View.VISIBLE : View.GONE);
        // Hidden by default so the scanner shows only when the fingerprint path is not taken.
        container.setVisibility(View.GONE);
        if (payload.hasData)
        {
            // Because && short-circuits, initCipher runs only when an extra is stored for this key
            // suffix and tag id; it reads that same extra again into ivBytes. A RuntimeException
            // from initCipher propagates out of display().
            if (new CredentialStore(context, 1).getLabelExtra(keySuffix, encoder.dataDevice.tag.getId()) != null && initCipher())
            {
                // The unlocked cipher opens the sealed key kept after the 16-byte IV.
                canceller = new CancellationSignal();
                new BiometricPrompter(context).authenticate(new ChecksumHolder(cipher), canceller, new ApplicationBase2((ApplicationBase) null)
                {
                    @Override
                    public void execute(BarcodeCallback result)
                    {
                        // For a 48-byte extra, bytes 16 to 47 are decrypted; CTR without padding
                        // gives 32 bytes of sealedKey. Any failure leaves sealedKey null.
                        try {sealedKey = cipher.doFinal(Arrays.copyOfRange(ivBytes, 16, ivBytes.length));} catch (Exception e) {sealedKey = null;}
                        // submit() runs even when decryption failed, and then shows the error
                        // message.
                        submit();
                    }
                });
            } else
            {
                container.setVisibility(View.VISIBLE);
                scanSession = new BeepPlayer(host);
                scannerView.resume();
                // Only one barcode is decoded, and its result goes to callbacks.
                scannerView.decodeSingle(callbacks);
            }
        }
        // The confirm listener is attached on every path, including the scanner and fingerprint
        // ones.
        confirmButton.setOnClickListener(dismissTask);
        show();
    }

    /**
     * Overrided to cancel the canceler.
     */
    @Override
    public final void dismiss()
    {
        super.dismiss();
        // Pausing stops the scanner view's camera use even when the scanner path was not taken.
        scannerView.pause();
        if (this.canceller != null)
        {
            this.canceller.cancel();
        }
    }

    /**
     * Must be set to an IndexedItem before dispatchResult runs, since it is cast without a check.
     */
    public DialogResult dispatchTarget;

    /**
     * Hands the result to the activity chosen by the target's index, then closes the dialog.
     */
    public final void dispatchResult(HashMap map)
    { IndexedItem indexedItem=((IndexedItem) dispatchTarget);
        // The index selects the activity type for the cast and call: 0 a UserActivity, 1 to 6 the
        // types below, any other value an AutofillSearchActivity.
        switch (indexedItem.index)
        {

            case 6:
                // A non-null map must hold a "label" entry, since equals is called on it. When
                // that label differs from the owner's labelName, the activity first gets null and
                // then still gets the map.
                if (map != null && !map.get("label").equals(indexedItem.owner.labelName))
                {
                    ((EviBeamActivity) indexedItem.owner.activityRef.get()).handleResult(null);
                }
                ((EviBeamActivity) indexedItem.owner.activityRef.get()).handleResult(map);
                break;
            case 5:
                if (map != null && !map.get("label").equals(indexedItem.owner.labelName))
                {
                    ((BluetoothInputStickActivity) indexedItem.owner.activityRef.get()).handleResult(null);
                }
                ((BluetoothInputStickActivity) indexedItem.owner.activityRef.get()).handleResult(map);
                break;
            case 4:
                if (map != null && !map.get("label").equals(indexedItem.owner.labelName))
                {
                    ((RemoteConnectionActivity) indexedItem.owner.activityRef.get()).checkAndSend(null);
                }
                // The label is saved only for a non-null map, and before the activity receives it;
                // indexes 5, 6 and the default never save.
                if(map!=null){indexedItem.owner.saveLabel(map);}
                ((RemoteConnectionActivity) indexedItem.owner.activityRef.get()).checkAndSend(map);
                break;
            case 3:
                if (map != null && !map.get("label").equals(indexedItem.owner.labelName))
                {
                    ((EviCryptActivity) indexedItem.owner.activityRef.get()).handleEncryptionMap(null);
                }
                if(map!=null){indexedItem.owner.saveLabel(map);}
                ((EviCryptActivity) indexedItem.owner.activityRef.get()).handleEncryptionMap(map);
                break;

            case 2:
                if (map != null && !map.get("label").equals(indexedItem.owner.labelName))
                {
                    ((EviFileActivity) indexedItem.owner.activityRef.get()).handleKeyResult(null);
                }
                if(map!=null){indexedItem.owner.saveLabel(map);}
                ((EviFileActivity) indexedItem.owner.activityRef.get()).handleKeyResult(map);
                break;

            case 1:
                if (map != null && !map.get("label").equals(indexedItem.owner.labelName))
                {
                    ((NfcMainActivity) indexedItem.owner.activityRef.get()).handleDeviceMap(null);
                }
                if(map!=null){indexedItem.owner.saveLabel(map);}
                ((NfcMainActivity) indexedItem.owner.activityRef.get()).handleDeviceMap(map);
                break;

            case 0:
                if (map != null)
                {
                    if ( !map.get("label").equals(indexedItem.owner.labelName))
                    {
                        ((UserActivity) indexedItem.owner.activityRef.get()).showResultDialog(null);
                    }
                }
                if (map != null)
                {
                    // Case 0 alone stores the owner's position as text: a labelPos of 2 becomes
                    // "pos" → "2" before saving.
                    map.put("pos", String.valueOf(indexedItem.owner.labelPos));
                    indexedItem.owner.saveLabel(map);
                }
                ((UserActivity) indexedItem.owner.activityRef.get()).showResultDialog(map);
                break;
                default:
                    if (map != null && !map.get("label").equals(indexedItem.owner.labelName))
                    {
                        ((AutofillSearchActivity) indexedItem.owner.activityRef.get()).returnFilledDataset(null);
                    }
                    ((AutofillSearchActivity) indexedItem.owner.activityRef.get()).returnFilledDataset(map);
                    break;
        }
        // The dialog closes whichever activity received the result.
        dismiss();
    }

    /**
     * Checks the required values, fills the payload and dispatches the result.
     */
    public final void submit()
    {
        // Checks run in a fixed order: device id, contact id, location, sealed key, text. The
        // first missing value shows an error and returns without dispatching, and fields already
        // copied into the payload stay set.
        if(payload.hasAux)
        {
            byte[] deviceID = NetUtils.getDeviceId(context);
            if (deviceID == null) {DialogUtils.createMessage(context,context.getResources().getString(R.string.error)).show();return;}

            payload.auxBytes = deviceID;
        }

        if (payload.hasExtra)
        {
            byte[] contactID = ThemeResolver.getContactId(context);
            if (contactID == null){DialogUtils.createMessage(context,context.getResources().getString(R.string.error)).show();return;}

            payload.locationDataBytes = contactID;
        }

        /*
         * Optional Coordinates
         */
        if (payload.hasCoordinates)
        {
            if (location == null)
            {
                DialogUtils.createMessage(context,context.getResources().getString(R.string.error)).show();
                return;
            }

            payload.location = location;
        }

        /*
         * Optional sealed data
         */
        if (payload.hasData)
        {
            if (sealedKey == null)
            {
                DialogUtils.createMessage(context,context.getResources().getString(R.string.error)).show();
                return;
            }

            payload.dataBytes = sealedKey;
        }

        /*
         * Optional Input Text
         */
        if (inputField.getText() == null & payload.hasText){DialogUtils.createMessage(context,context.getResources().getString(R.string.error)).show(); return;}
        // The non-short-circuit & evaluates both sides, so inputTextLength runs even when no text
        // is required.
        if (EnumNames.inputTextLength(inputField)<= 0 & payload.hasText){DialogUtils.createMessage(context,context.getResources().getString(R.string.error)).show(); return;}
        // A non-empty field is copied only when the payload asks for text.
        if(payload.hasText & !(EnumNames.inputTextLength(inputField)<= 0)) {payload.text = inputField.getText().toString();} // if there is no text to associate, don't add any text string to the payload.

        // dispatchResult also handles a null map from readEntry.
        dispatchResult(encoder.readEntry(requestData, payload));
    }

    /***
     * Cipher init to decrypt;
     */
    public final boolean initCipher()
    {
        String keyID = keySuffix;
        NfcKeyStore encoder = this.encoder;

        try
        {
            /* set CTR mode */
        cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                                   + KeyProperties.BLOCK_MODE_CTR + "/"
                                   + KeyProperties.ENCRYPTION_PADDING_NONE
                                   );
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e)
        {
            // A missing algorithm or padding is unrecoverable and is rethrown unchecked.
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try
        {
            /* ANDROID KEYSTORE AES KEY STORE*/
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore has to be loaded before getKey; the platform keystore takes no stream.
            keyStore.load(null);
            // The alias joins a fixed prefix, a device-key signature of the tag id and the key
            // suffix. The password is the tag id XORed with the encoder's secret, decoded with the
            // platform's default charset.
            SecretKey secretKey = (SecretKey) keyStore.getKey("EVITOKEN_PIN_"
                    + NetUtils.signWithDeviceKey(context, encoder.dataDevice.tag.getId())
                    + keyID, new String(NetUtils.xorRepeating(encoder.dataDevice.tag.getId(), encoder.secret)).toCharArray());

            /* get IV */
            this.ivBytes = new CredentialStore(context, 1).getLabelExtra(keyID
                    , encoder.dataDevice.tag.getId());

            /* check IV */
            if (this.ivBytes == null){return false;}
            // At least 16 bytes are needed, since the AES IV is one 16-byte block.
            if (this.ivBytes.length < 16 ){return false;}
            // Only the first 16 bytes form the IV; the caller in display() decrypts the rest.
            IvParameterSpec ivParams = new IvParameterSpec(Arrays.copyOfRange(ivBytes, 0, 16));

            // init cipher
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams);
        }
        catch (KeyPermanentlyInvalidatedException e)
        {
            // This must stay before the InvalidKeyException catch, because it is a subclass of it.
            // An invalidated key gives false, so display() falls back to the scanner.
            return false;
        }
        catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e)
        {
            // Keystore, certificate, key-recovery and I/O errors are rethrown unchecked.
            throw new RuntimeException("Failed to init Cipher", e);
        } catch (Exception e)
        {
            // Any other exception gives false, so the scanner path is used.
            return false;
        }

        return true;
    }

}
