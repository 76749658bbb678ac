/*
 * A full-screen dialog that gathers a credential from a typed password, scanned barcode bytes, or
 * both, as authOptions.hasText and hasData require. onCreate shows only the needed inputs and
 * closes at once when neither is required. The barcode and click listeners are built around this
 * dialog. startValidation joins the password and scanned bytes into combinedBytes and makes sure
 * an AES/CTR key that needs user authentication exists in the Android key store. It then starts a
 * biometric prompt with the cipher that initCipher prepares. In decrypt mode, initCipher instead
 * loads combinedBytes from CredentialStore and takes its IV from the first 16 bytes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.os.CancellationSignal;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class PinKeyDialog extends Dialog
{
    /**
     * The Authentication options of the credential.
     */
    public final BlockchainEntry authOptions;
    public static final int NONE = 0;
    public final Context context;
    /**
     * Appended to every key alias and passed to CredentialStore.getLabelExtra, so each suffix
     * names a separate key for the same device tag.
     */
    public final String aliasSuffix;
    /**
     * Supplies the device tag id used in the alias and, together with account.secret, the key
     * password used in initCipher.
     */
    public final NfcKeyStore account;
    public final BaseActivity activity;

    /**
     * A new signal is made for each biometric prompt, and dismiss cancels it so a pending prompt
     * does not outlive the dialog.
     */
    public CancellationSignal cancelSignal;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    /**
     * Replaced on every initCipher call, then wrapped in a ChecksumHolder for the prompt.
     */
    public Cipher cipher;
    /**
     * Starts true, so the first successful validation deletes any key under the alias and
     * generates a fresh one. After that, a key is generated only when the alias is missing.
     */
    public boolean needsKeyCreation = true;

    public DecoratedBarcodeView barcodeView;
    public Button validateButton;
    public LinearLayout fingerprintLayout;
    public LinearLayout passwordLayout;
    public LinearLayout scanLayout;
    public EditText adminEditText;
    public BeepPlayer barcodeHelper;

    /**
     * In the encrypt flow this holds the password bytes followed by the scanned bytes; initCipher
     * overwrites it in decrypt mode with data read from CredentialStore.
     */
    public byte[] combinedBytes;
    /**
     * The scanned pin bytes.
     */
    public byte[] pinBytes;

    /**
     * The Barcode Listener.
     */
    public final BarcodeResultListener barcodeCallback = new BarcodeResultListener(21, this);

    /**
     * Attached to validateButton in onCreate.
     */
    public final ActionClickListener9 clickListener = new ActionClickListener9(2, this);

    public PinKeyDialog(BaseActivity activity, NfcKeyStore account, BlockchainEntry authOptions, String aliasSuffix)
    {
        // The activity owns the dialog window, while the context field holds its base context,
        // used for resources, the alias and CredentialStore.
        super(activity);

        context = activity.getBaseContext();
        this.authOptions = authOptions;
        this.account = account;
        this.aliasSuffix = aliasSuffix;
        this.activity = activity;
    }

    /**
     * Combines the typed password and the scanned bytes, prepares the key in the
     * Android key store and starts the biometric prompt for encryption.
     */
    public final void startValidation()
    {
        byte[] handShakeBytes = null;
        boolean handShakeError = false;
        boolean passwordError = false;
        final BlockchainEntry authentication = authOptions;

        // With hasData set, scanned bytes are mandatory, and a null pinBytes counts as a missing
        // credential.
        if (authentication.hasData)
        {
            if (pinBytes != null)
            {
                handShakeBytes = pinBytes;
            } else
            {
                handShakeError = true;
            }
        }

        // A password is required only when hasText is set, and null text or zero length fails. The
        // non-short-circuit & means textLength runs even when hasText is false.
        if ((adminEditText.getText() == null & authentication.hasText) || (InputUtils.textLength(adminEditText) <= 0 & authentication.hasText))
        {
            passwordError = true;
        }

        // When either piece is missing, the method stops here with an error dialog, leaving the
        // input views as they were and doing no key store work.
        if (handShakeError | passwordError)
        {
            // Inform the user that the credential is missing
            DialogUtils.createErrorDialog(context, context.getResources().getString(R.string.error)).show();
        } else
        {
            byte[] passwordBytes = null;
            // Use the typed password when one is required and present
            if (authentication.hasText & InputUtils.textLength(adminEditText) > 0)
            {
                // Encoded as UTF-8, so for example the password "ab" contributes the two bytes
                // 0x61 0x62.
                passwordBytes = adminEditText.getText().toString().getBytes(StandardCharsets.UTF_8);
            }

            // The inputs are hidden during the biometric step, and the catch block below shows
            // them again if the key store fails.
            validateButton.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);

            // Pieces are folded through DialogUtils.concat in list order, starting from an empty
            // array, so the password (when present) goes in before the scanned bytes.
            final List<byte[]> keys = new ArrayList<>();

            if (passwordBytes != null)
            {
                keys.add(passwordBytes);
            }

            if (handShakeBytes != null)
            {
                keys.add(handShakeBytes);
            }

            byte[] concatenated = new byte[0];
            for (final byte[] key : keys)
            {
                concatenated = DialogUtils.concat(concatenated, key);
            }
            combinedBytes = concatenated;

            // Fingerprint
            fingerprintLayout.setVisibility(View.VISIBLE);

            try
            {
                // Initialize the keyStore
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                // load(null) must run before the Android key store can query, delete or fetch
                // entries.
                keyStore.load(null);

                // Destroys the old key store entry
                if (needsKeyCreation)
                {
                    // The alias is the fixed prefix, then the device-signed tag id, then
                    // aliasSuffix. The same expression is rebuilt in every key store call here and
                    // in initCipher, so all of them must change together.
                    keyStore.deleteEntry("EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(context, account.dataDevice.tag.getId()) + aliasSuffix);
                }
                // Creates the key if needed
                if (needsKeyCreation)
                {
                    keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                    // The key is AES-256 in CTR mode with no padding, for both encryption and
                    // decryption. Because user authentication is required, the key works only
                    // after the user authenticates, which is why the cipher goes through a
                    // biometric prompt.
                    keyGenerator.init(new KeyGenParameterSpec.Builder("EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(context, account.dataDevice.tag.getId()) + aliasSuffix,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CTR)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setKeySize(256)
                            .setUserAuthenticationRequired(true)
                            .build());
                    keyGenerator.generateKey();
                } else
                {
                    // Creates the key only if it is missing
                    if (!keyStore.containsAlias("EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(context, account.dataDevice.tag.getId()) + aliasSuffix))
                    {
                        keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                        // Same spec as the branch above, so a key created on either path behaves
                        // alike.
                        keyGenerator.init(new KeyGenParameterSpec.Builder("EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(context, account.dataDevice.tag.getId()) + aliasSuffix,
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CTR)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                .setKeySize(256)
                                .setUserAuthenticationRequired(true)
                                .build());
                        keyGenerator.generateKey();
                    }
                }
            } catch (KeyStoreException | NoSuchAlgorithmException
                    | NoSuchProviderException | InvalidAlgorithmParameterException
                    | CertificateException | IOException exc)
            {
                // Failures here are logged, the input views are restored and the error dialog is
                // shown.
                exc.printStackTrace();
                fingerprintLayout.setVisibility(View.GONE);
                if (authentication.hasText)
                {
                    passwordLayout.setVisibility(View.VISIBLE);
                    validateButton.setVisibility(View.VISIBLE);
                }
                DialogUtils.createErrorDialog(context, context.getResources().getString(R.string.error)).show();
                // Returning here leaves needsKeyCreation true, so the next attempt deletes and
                // recreates the key again.
                return;
            }

            // This is cleared once the key is ready, so later calls never delete the key again.
            needsKeyCreation = false;

            // Create a cipher for encryption
            if (initCipher(Cipher.ENCRYPT_MODE))
            {
                // If initCipher returns false, nothing further happens: no error dialog appears,
                // the inputs stay hidden and the fingerprint layout stays shown.
                final ChecksumHolder checksumHolder = new ChecksumHolder(cipher);
                final BiometricPrompter prompter = new BiometricPrompter(context);
                cancelSignal = new CancellationSignal();
                // The callback receives this dialog, which gives it access to combinedBytes and
                // cancelSignal.
                final BiometricSaveTask callback = new BiometricSaveTask(this, 0);
                prompter.authenticate(checksumHolder, cancelSignal, callback);
            }
        }
    }

    /**
     * Initialize the cipher
     *
     * @param mode (Cipher.ENCRYPT_MODE | Cipher.DECRYPT_MODE)
     * @return true if successful, false otherwise
     */
    public final boolean initCipher(final int mode)
    {
        final String aliasSuffix = this.aliasSuffix;
        final Context context = this.context;
        final NfcKeyStore account = this.account;

        try
        {
            // The transformation must match the block mode and padding of the key generated in
            // startValidation, or cipher.init fails.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CTR + "/"
                    + KeyProperties.ENCRYPTION_PADDING_NONE);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException noSuchAlgorithmException)
        {
            // Returns false before touching the key store if no provider offers this
            // transformation.
            return false;
        }

        try
        {
            // keyStore is assigned only in startValidation, so calling this earlier throws, and
            // that exception is caught by the last catch.
            keyStore.load(null);
            // The key password is the tag id combined with account.secret by
            // NetUtils.xorRepeating, turned into a String with the platform default charset.
            final SecretKey key = (SecretKey) keyStore.getKey("EVITOKEN_PIN_" + NetUtils.signWithDeviceKey(context, account.dataDevice.tag.getId()) + aliasSuffix,
                    new String(NetUtils.xorRepeating(account.dataDevice.tag.getId(), account.secret)).toCharArray());

            // Encryption mode
            if (mode == Cipher.ENCRYPT_MODE)
            {
                // With no IV given, the provider picks one, which the encrypting side would read
                // from the cipher and store ahead of the data, as the decrypt branch below
                // expects.
                cipher.init(mode, key);
            } else // Decrypt Mode
            {
                // The stored data starts with the 16 byte IV
                combinedBytes = new CredentialStore(context, 1).getLabelExtra(aliasSuffix, account.dataDevice.tag.getId());
                // For example, 48 stored bytes give bytes 0 to 15 as the IV. Fewer than 16 bytes
                // are zero-padded by copyOfRange, and null stored data throws and ends as false.
                final IvParameterSpec ivSpec = new IvParameterSpec(Arrays.copyOfRange(combinedBytes, 0, 16));
                cipher.init(mode, key, ivSpec);
            }
            return true;
        } catch (final KeyPermanentlyInvalidatedException
                       | KeyStoreException
                       | CertificateException
                       | UnrecoverableKeyException
                       | IOException
                       | NoSuchAlgorithmException
                       | InvalidAlgorithmParameterException exception)
        {
            // A permanently invalidated key gives the same false as any other failure, so the
            // caller cannot tell them apart.
            return false;
        } catch (Exception exception)
        {
            // Any remaining exception, such as a null keyStore or null stored data, also maps to
            // false.
            return false;
        }
    }


    @Override
    public final void dismiss()
    {
        // barcodeView is still null when onCreate dismissed early or has not run, and pausing
        // stops the camera.
        if (barcodeView != null)
        {
            barcodeView.pause();
        }

        // Cancels the biometric prompt started by startValidation, if one was started.
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }
        // The parent dismiss runs last, after the scanner and prompt are stopped.
        super.dismiss();
    }

    @Override
    public final void onCreate(final Bundle state)
    {
        super.onCreate(state);

        // The content view must be set before the findViewById calls below can find anything.
        setContentView(R.layout.dialog_get_blockchain);

        // Fullscreen
        if (getWindow() != null)
        {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // Initialize
        final BlockchainEntry authentication = authOptions;

        // Nothing to ask for: close
        if (!authentication.hasData & !authentication.hasText)
        {
            // Dismissing from inside onCreate means no views are looked up, so barcodeView stays
            // null and dismiss skips pausing it.
            dismiss();
        } else
        {
            // Get objects on the screen (fingerprint, cancel, validate)
            final ImageView fingerPrintImageView = (ImageView) findViewById(R.id.IV_fingerprint);

            // These view fields are assigned only here, and startValidation uses them without null
            // checks.
            fingerprintLayout = (LinearLayout) findViewById(R.id.LL_fingerprint);
            passwordLayout = (LinearLayout) findViewById(R.id.LL_password);

            scanLayout = (LinearLayout) findViewById(R.id.LL_scan);
            barcodeView = (DecoratedBarcodeView) findViewById(R.id.DBV_scan);

            adminEditText = (EditText) findViewById(R.id.ET_Admin);

            validateButton = (Button) findViewById(R.id.BT_Validate);

            final RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.RL_separator);

            // Hide fingerprint image
            fingerPrintImageView.setVisibility(View.GONE);

            if (authentication.hasData)
            {
                // Barcode Details
                final List<BarcodeFormat> decodeFormats = Arrays.asList(
                        BarcodeFormat.AZTEC,
                        BarcodeFormat.CODABAR,
                        BarcodeFormat.CODE_39,
                        BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128,
                        BarcodeFormat.DATA_MATRIX,
                        BarcodeFormat.EAN_8,
                        BarcodeFormat.EAN_13,
                        BarcodeFormat.ITF,
                        BarcodeFormat.MAXICODE,
                        BarcodeFormat.PDF_417,
                        BarcodeFormat.QR_CODE,
                        BarcodeFormat.RSS_14,
                        BarcodeFormat.RSS_EXPANDED,
                        BarcodeFormat.UPC_A,
                        BarcodeFormat.UPC_E,
                        BarcodeFormat.UPC_EAN_EXTENSION);

                // The decoder accepts only the formats listed above.
                barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(decodeFormats));

                // Show the scanner
                scanLayout.setVisibility(View.VISIBLE);

                // The camera is resumed before decodeSingle, which delivers one result to
                // barcodeCallback and then stops decoding.
                barcodeView.resume();

                // Set the status text
                barcodeView.setStatusText("");

                // Start the scan
                barcodeView.decodeSingle(barcodeCallback);

                // Create the beep and vibrate helper
                barcodeHelper = new BeepPlayer(activity);
            } else
            {
                // Hide the scanner
                scanLayout.setVisibility(View.GONE);
                // Keeps the camera off when no scan is needed.
                barcodeView.pause();
            }

            if (authentication.hasText)
            {
                passwordLayout.setVisibility(View.VISIBLE);
            } else
            {
                passwordLayout.setVisibility(View.GONE);
                // validateButton is hidden only on this path; when hasText is set, it keeps the
                // visibility the layout gives it.
                validateButton.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is hidden.
            validateButton.setOnClickListener(clickListener);
            // The separator row is hidden in every case that reaches setup.
            buttonLayout.setVisibility(View.GONE);
        }
    }
}
