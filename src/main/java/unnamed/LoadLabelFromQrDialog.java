/*
 * Takes a Base64 packet string into parseScannedData from onStart (using lastScannedData), from an
 * image picked and decoded in decodeQrBitmap, or from the stored value read when manual input is
 * turned on. Label types are parsed into a map, handed to the host through applyParams and close
 * the dialog, while key types set a pending state on the host and show its waiting dialog. When
 * onSymmetricKeyRead later receives the label params, the bytes kept in packetBytes are split and
 * decrypted, along the header-parsing path or the fixed-offset path chosen by dataReady.
 * onKeyBundle and decryptInBackground run their cipher work on new threads, with showProgress
 * swapping the spinner in for the key field and scanner.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Dialog that reads a data packet from a live QR scan, a chosen image or a stored value, and
 * routes it by its four-byte type. The host activity is held in a static field and is cast to
 * NfcMainActivity for most types, so it must be set, and be of that type, before the view is created.
 */
public class LoadLabelFromQrDialog extends BaseDialogFragment {
    public static BaseActivity activity;
    /**
     * Parsed each time onStart runs. A packet of a known type hides both scanners there.
     */
    public static String lastScannedData;
    /**
     * Static, so it outlives this instance. Types 24, 25 and 26 set it and type 6 clears it;
     * onSymmetricKeyRead reads it to pick between the header-parsing path and the fixed-offset path.
     */
    public static boolean dataReady;
    public final ViewClickListener onFileClickListener = new ViewClickListener(this, 0);
    public final ViewClickListener onScanClickListener = new ViewClickListener(this, 1);

    public final LongClickHandler onLongClickListener = new LongClickHandler(this, 3);

    /**
     * One callback instance is registered on both barcode views, so results from either decoder go
     * to the same place.
     */
    public final DispatchingCallbacks scanCallback = new DispatchingCallbacks(25, this);

    /**
     * Label params stored by onSymmetricKeyRead. processPackage reads its key and salt entries,
     * and it is set back to null when the params have no blockChain entry.
     */
    public Map dataParams;

    public DecoratedBarcodeView scannerView;
    public ConstraintLayout scannerLayout;
    public DecoratedBarcodeView fillScannerView;
    public RelativeLayout scannerWrapFill;
    public ConstraintLayout scannerWrap;
    public ConstraintLayout parameterLayout;
    public ConstraintLayout selectLayout;
    public EditText keyEditText;
    public TextInputLayout keyInputLayout;
    public SpinKitView progressView;
    /**
     * Bytes of the last packet that decoded in parseScannedData. onKeyBundle and
     * onSymmetricKeyRead slice it later, so they work on whatever packet was parsed last.
     */
    public byte[] packetBytes;
    public Switch switchInputImage;
    public Switch switchInput;

    /**
     * Replaced with a new BeepPlayer each time updateInputMode resumes the live scanner.
     */
    public BeepPlayer scanHelper;
    /**
     * Read by updateInputMode when manual input is off: true shows the picked image and pauses the
     * scanner, false shows the live scanner.
     */
    public boolean fromFile;
    public ImageView fileImageView;

    /**
     * Read by updateInputMode to choose the key-field layout or the scanner layout. onCreateView
     * sets it to false.
     */
    public boolean isManualInput;
    /**
     * Set to null, not to an empty string, when manual input is switched off.
     */
    public String typedKey = "";

    /**
     * While true, hideScanner also hides the parameter layout and the fill wrap, and hideScanner
     * always sets it back to false.
     */
    public boolean overlayVisible;

    // Showing elapsed time

    public static void showElapsedTime(LoadLabelFromQrDialog loadLabelFromQrDialog, long l) {
        loadLabelFromQrDialog.getClass();
        StringBuilder builder = new StringBuilder();

        // For 125042 ms this gives "02 m, 05 s, 42 ms": minutes are 2, seconds are 125 minus 120,
        // and milliseconds are 125042 minus 125000. Minutes are not capped, so 100 minutes or more
        // print with three digits.
        builder.append(String.format(Locale.getDefault(), "%02d m, %02d s, %02d ms",
                TimeUnit.MILLISECONDS.toMinutes(l),
                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l)),
                TimeUnit.MILLISECONDS.toMillis(l) - TimeUnit.MILLISECONDS.toSeconds(l) * 1000L));

        // Posting through runOnUiThread lets this be called from a worker thread.
        activity.runOnUiThread(new ToastRunnable(builder.toString(), 0));
    }



    // Fragment lifecycle methods

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start. A null lastScannedData returns false without a toast and leaves the
        // scanners running.
        if (parseScannedData(lastScannedData))
            hideScanner();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the image pick, and -1 is Activity.RESULT_OK. A failed bitmap load is
        // logged and shows the choose QR code toast.
        if (requestCode == 1 && resultCode == -1 && intent != null && intent.getData() != null) {
            Uri imageUri = intent.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                decodeQrBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                DialogFactory.makeToast(Toast.LENGTH_SHORT, activity.getApplicationContext(), requireContext().getString(R.string.toast_choose_QR_code)).show();
            }
        }
    }

    // Dialog lifecycle methods

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup vGroup, Bundle savedInstanceState) {
        onCreate(savedInstanceState);

        DialogFactory.prepareDialog(this);


        View v = inflater.inflate(R.layout.dialog_load_label_from_qr, vGroup);

        parameterLayout = v.findViewById(R.id.RL_Parameter);
        selectLayout = v.findViewById(R.id.CL_select);
        scannerWrap = v.findViewById(R.id.display_scanner_wrap);
        scannerLayout = v.findViewById(R.id.display_scanner);
        scannerWrapFill =  v.findViewById(R.id.display_scanner_wrap_fill);
        fileImageView = v.findViewById(R.id.barcode_scanner_from_file);
        switchInputImage = (Switch) v.findViewById(R.id.SW_inputImage);
        switchInput = (Switch) v.findViewById(R.id.switchInput);
        scannerView = v.findViewById(R.id.barcode_scanner);
        fillScannerView = v.findViewById(R.id.barcode_scanner_fill);
        keyEditText = v.findViewById(R.id.ET_textKey);
        keyInputLayout = v.findViewById(R.id.TIL_textKey);
        progressView = v.findViewById(R.id.progressBar);

        // Resolves the theme's primary button colour for the spinner. Passing true makes
        // resolveAttribute follow references down to the final colour value.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(R.attr.colorPrimaryButton, typedValue, true);
        progressView.setColor(typedValue.data);

        // hideProgress makes the key field and scanner visible, so it must come before the lines
        // below, which then set the starting visibilities.
        hideProgress();
        progressView.setVisibility(View.GONE);
        scannerWrapFill.setVisibility(View.GONE);
        fileImageView.setVisibility(View.GONE);
        keyInputLayout.setVisibility(View.GONE);
        scannerLayout.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.VISIBLE);
        fileImageView.setOnClickListener(onFileClickListener);
        fillScannerView.setOnLongClickListener(onLongClickListener);
        scannerView.setOnLongClickListener(onLongClickListener);
        scannerView.setOnClickListener(onScanClickListener);
        scanHelper = new BeepPlayer(requireActivity());

        // Both views decode into the same callback, but only scannerView is resumed here, so
        // fillScannerView does not scan at first.
        scannerView.setStatusText("");
        scannerView.decodeContinuous(scanCallback);

        fillScannerView.setStatusText("");
        fillScannerView.decodeContinuous(scanCallback);

        scannerView.resume();


        // The mode is set before the listeners are attached, so setChecked(false) here does not
        // fire SwitchListener.
        isManualInput = false;
        switchInput.setChecked(false);

        switchInput.setOnCheckedChangeListener(new SwitchListener(this, 0));
        switchInputImage.setOnCheckedChangeListener(new SwitchListener(this, 1));
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Adds the fullscreen flag to the current window attributes and then stretches the
                // window to fill the screen. This runs on every resume.
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WindowUtils.applyWindowStyle(0, dialog.getWindow());
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before the dialog's content is set, which is why it
        // is done while the dialog is being created.
        if (dialog.getWindow() != null)
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    // Data processing

    public final void processPackage(final byte[][] packetParts, final byte[] signature, final long customValue) {
        // Builds the cipher from the packet parts and the key in dataParams, so onSymmetricKeyRead must
        // have stored dataParams first. Any exception shows the error toast. That includes null
        // packetParts, where no progress starts.
        try {
            CryptoCipher cipher = new CryptoCipher();
            // With no signature, part 1 goes to init unchanged and part 2 is passed on. With a
            // signature, part 1 is XORed with the decoded salt, part 3 is passed on, and the
            // signature becomes decryptInBackground's passkey.
            if (signature == null) {
                cipher.init(CryptoUtil.decodeValue((String)dataParams.get("key")), packetParts[1], packetParts[0]);
                decryptInBackground(cipher, packetParts, true, packetParts[2], null, customValue);
            } else {
                cipher.init(CryptoUtil.decodeValue((String)dataParams.get("key")),
                        NetUtils.xorBytes(CryptoUtil.decodeValue((String)dataParams.get("salt")), packetParts[1]),
                        packetParts[0]);
                decryptInBackground(cipher, packetParts, false, packetParts[3], signature, customValue);
            }
        } catch (Exception e) {
            // The salted step is called from the decrypt thread, so the error toast is shown, and
            // the progress hidden, on the UI thread.
            activity.runOnUiThread(new ErrorActionRunnable(new DecryptCallback(this, false, packetParts, customValue, null), 1));
        }
    }

    public final void updateInputMode() {
        if (isManualInput) {
            keyInputLayout.setVisibility(View.VISIBLE);
            scannerLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            scannerView.pause();
            // Manual mode pauses the scanner and at once parses the value held in ConfigValues. A
            // null stored value returns without a toast.
            if (activity.getApplicationContext() != null)
                parseScannedData(ConfigValues.readValue(activity.getApplicationContext()));
        } else {
            // Leaving manual mode restores the scanner area, and fromFile then decides whether the
            // picked image or the live scanner is shown.
            typedKey = null;
            keyInputLayout.setVisibility(View.GONE);
            scannerLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.VISIBLE);

            if (!fromFile) {
                fileImageView.setVisibility(View.GONE);
                scannerWrap.setVisibility(View.VISIBLE);
                scanHelper = new BeepPlayer(requireActivity());
                scannerView.resume();
            } else {
                fileImageView.setVisibility(View.VISIBLE);
                scannerWrap.setVisibility(View.GONE);
                scannerView.pause();
            }
        }
    }

    /**
     * Returns true only for packet types 24, 25, 26, 5, 6 and 7. A null value returns false with no
     * message, and an empty string shows the "choose data" toast. Bad Base64, or a host that is
     * not NfcMainActivity, throws inside the try and returns false silently.
     */
    public final boolean parseScannedData(String data) {
        if (data == null)
            return false;
        if (data.length() > 0) {
            try {
                // URL-safe Base64 without padding or wrapping, the same flags decodeQrBitmap uses
                // when it re-encodes an image's contents.
                packetBytes = Base64.decode(data, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                // The first four bytes give the packet type
                byte[] dataBytes = Arrays.copyOfRange(packetBytes, 0, 4);
                int cid = DialogFactory.bytesToInt(dataBytes);
                switch (cid) {
                    // Bytes 4 to 56 become the pending key data. copyOfRange pads with zeros when
                    // the packet ends before byte 56, and it throws only when the packet has fewer
                    // than 4 bytes.
                    case 24:
                        ((NfcMainActivity) activity).pendingKeyData = Arrays.copyOfRange(packetBytes, 4, 56);
                        ((NfcMainActivity) activity).showWaitingDialog();
                        ((NfcMainActivity) activity).currentState = OperationMode.READ;
                        ((NfcMainActivity) activity).pendingAction = 4;
                        dataReady = true;
                        return true;

                    // Types 25 and 5 both go through applyParams, which dismisses the dialog. Only
                    // 25 sets dataReady.
                    case 25:
                        HashMap labelParams = LabelParser.parse(packetBytes);
                        applyParams(labelParams);
                        dataReady = true;
                        return true;

                    // Types 26 and 7 set the same private RSA read state and action 5 and take no
                    // bytes from the packet. Only 26 sets dataReady.
                    case 26:
                        ((NfcMainActivity) activity).currentState = OperationMode.READ_PRIVATE_RSA;
                        ((NfcMainActivity) activity).pendingAction = 5;
                        ((NfcMainActivity) activity).showWaitingDialog();
                        dataReady = true;
                        return true;

                    case 5:
                        HashMap params = LabelParser.parse(packetBytes);
                        applyParams(params);
                        return true;

                    case 7:
                        ((NfcMainActivity) activity).currentState = OperationMode.READ_PRIVATE_RSA;
                        ((NfcMainActivity) activity).pendingAction = 5;
                        ((NfcMainActivity) activity).showWaitingDialog();
                        return true;

                    // Type 6 hands over bytes 4 to 24 (20 bytes) and sets the read state, as 24
                    // does for the older package form.
                    case 6:
                        byte[] tokenBytes = null;
                        try {
                            // This throws only when the packet has fewer than 4 bytes, which
                            // leaves tokenBytes null. Shorter packets past that point are padded
                            // with zeros to 20 bytes.
                            tokenBytes = Arrays.copyOfRange(packetBytes, 4, 24);
                        } catch (Exception e) { }
                        ((NfcMainActivity) activity).pendingKeyData = tokenBytes;
                        ((NfcMainActivity) activity).showWaitingDialog();
                        ((NfcMainActivity) activity).currentState = OperationMode.READ;
                        ((NfcMainActivity) activity).pendingAction = 4;
                        // The older form is read at fixed offsets, whatever package came before.
                        dataReady = false;
                        return true;

                    // An unknown type shows the wrong-package toast and then falls through to
                    // return false.
                    default:
                        DialogFactory.makeToast(Toast.LENGTH_SHORT, activity.getApplicationContext(), requireContext().getString(R.string.toast_wrong_data_package)).show();
                        break;
                }
            } catch (Exception e) { }
        } else
            DialogFactory.makeToast(Toast.LENGTH_SHORT, activity.getApplicationContext(), requireContext().getString(R.string.toast_choose_data_to_process)).show();
        return false;
    }

    /**
     * Hands the parsed map to the host and closes the dialog. The cast throws if the host is not
     * NfcMainActivity, and parseScannedData's catch then swallows it.
     */
    public final void applyParams(HashMap labelParams) {
        NfcMainActivity mainActivity = (NfcMainActivity) activity;
        mainActivity.handleScannedMap(labelParams);
        dismiss();
    }

    public final void onKeyBundle(final KeyBundle keyBundle) {
        // A null bundle is ignored without a message. A bundle missing keyData or transientKey
        // shows the error toast.
        if (keyBundle != null) {
            final CounterState counterState = new CounterState(1);
            counterState.holder = keyBundle;
            if ((byte[]) keyBundle.keyData != null && (byte[]) keyBundle.transientKey != null) {
                final KeyGenTask keyGenTask = new KeyGenTask(counterState);
                byte[] keyData = (byte[]) keyBundle.keyData;
                byte[] seedData = (byte[]) keyBundle.transientKey;
                ProxyHandler randomWrapper;
                try {
                    // If the algorithm named in the config is not available, the stack trace is
                    // logged and the task gets a null proxy instead of stopping here.
                    RandomConfig config = RandomConfig.create(keyData, seedData);
                    config.secureRandom = SecureRandom.getInstance((String) config.algorithm);
                    randomWrapper = new ProxyHandler(config);
                } catch (NoSuchAlgorithmException ex) {
                    ex.printStackTrace();
                    randomWrapper = null;
                }
                keyGenTask.proxy = randomWrapper;

                // The payload is everything after the four-byte type of the last parsed packet.
                final byte[] plaintext = Arrays.copyOfRange(packetBytes, 4, packetBytes.length);
                // The spinner is shown before the thread starts, so it is visible while the task
                // runs.
                showProgress();
                final BarcodeCallback resultHolder = new BarcodeCallback(29, this);
                new Thread(new CipherTask(keyGenTask, plaintext, resultHolder, 1)).start();
            } else
                DialogFactory.makeErrorToast(activity.getApplicationContext(),
                        requireContext().getString(R.string.toast_error_druring_operation)).show();
        }
    }



    public final void decryptInBackground(CryptoCipher cipher, byte[][] packetParts, boolean unsalted, byte[] signature, byte[] passkey, long customValue) {
        // A null packetParts returns before showProgress, so no spinner is left showing for a
        // packet that failed to split.
        if (packetParts == null) {
            return;
        }
        showProgress();

        // The callback carries the same parts, the unsalted flag, customValue and passkey, and the
        // task runs on its own thread with the cipher and the part chosen by processPackage.
        DecryptCallback decryptCallback = new DecryptCallback(this, unsalted, packetParts, customValue, passkey);
        new Thread(new ActionTask(5, cipher, signature, decryptCallback)).start();
    }

    public final void decodeQrBitmap(Bitmap bitmap) {
        // Show the chosen image
        fileImageView.setImageBitmap(bitmap);

        // Read the QR code contents
        try {
            String contents = CryptoUtil.readQrCode(bitmap);

            if (contents == null) {
                DialogFactory.makeToast(Toast.LENGTH_SHORT, activity.getApplicationContext(), requireContext().getString(R.string.toast_choose_QR_code)).show();
                return;
            } else {
                // ISO-8859-1 turns each char below 256 into one byte. Re-encoding those bytes as
                // URL-safe Base64 lets the image path share parseScannedData with the other
                // inputs.
                byte[] bytes = contents.getBytes(StandardCharsets.ISO_8859_1);
                contents = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            }
            parseScannedData(contents);
        } catch (Exception e) {
            DialogFactory.makeToast(Toast.LENGTH_SHORT, activity.getApplicationContext(), requireContext().getString(R.string.toast_choose_QR_code)).show();
        }
    }

    /**
     * Stores the params, clears pendingKeyData and sets pending action 1 before any checks. Without a
     * blockChain entry, dataParams is cleared and nothing else happens.
     */
    public final void onSymmetricKeyRead(HashMap labelParams) {
        Map hashMap = labelParams;
        this.dataParams = hashMap;
        NfcMainActivity mainActivity = (NfcMainActivity) activity;
        mainActivity.pendingKeyData = null;
        mainActivity.pendingAction = 1;
        String blockChainString = (String) hashMap.get("blockChain");
        if (blockChainString == null) {
            dataParams = null;
            return;
        }
        if (dataReady) {
            byte[] byteData = packetBytes;
            try {
                showProgress();
                // Only SYMMETRIC_ENCRYPTION is handled here. A missing type throws, which hides
                // the spinner and shows the error toast.
                if (((String) hashMap.get("type")).equals("SYMMETRIC_ENCRYPTION")) {
                    // Only the first 8 bytes of the SHA-256 of the decoded blockChain are kept.
                    // Bytes 6 and 7 of this digest later seed unscramble.
                    byte[] blockDigest = Arrays.copyOfRange(
                            AesUtils.sha256(CryptoUtil.decodeValue((String) hashMap.get("blockChain"))), 0, 8);
                    // The decoded key followed by the decoded salt, as one array for decrypt.
                    byte[] arrayOfBytes = DialogFactory.combine(CryptoUtil.decodeValue((String) hashMap.get("key")),
                            CryptoUtil.decodeValue((String) hashMap.get("salt")));

                    BitReader aBitStream;
                    // The block is read from byte 24 up to at most byte 328, that is 304 bytes.
                    // Shorter packets use everything from byte 24 on.
                    if (byteData.length > 328) {
                        aBitStream = AesUtils.decodeBlock(Arrays.copyOfRange(byteData, 24, 328), blockDigest);
                    } else {
                        aBitStream = AesUtils.decodeBlock(Arrays.copyOfRange(byteData, 24, byteData.length), blockDigest);
                    }
                    // bytePos of the decoded block is the header length, so the payload starts at
                    // headerLength + 24 in the packet.
                    int headerLength = aBitStream.bytePos;
                    byte[] array = aBitStream.data;
                    // The first 16 bytes and the next 32 bytes of the block's data are the two
                    // values passed to decrypt.
                    final byte[] arrayOfBytes2 = Arrays.copyOfRange(array, 0, 16);
                    final byte[] arrayOfBytes3 = Arrays.copyOfRange(array, 16, 48);

                    AesUtils.sha256(
                            DialogFactory.combine(
                                    CredentialStore.sha1(CryptoUtil.decodeValue((String) hashMap.get("id"))),
                                    Arrays.copyOfRange(byteData, 24, 56)));
                    byte[] dataPayload = Arrays.copyOfRange(byteData, headerLength + 24, byteData.length);
                    // bitPos is used as a byte count trimmed from the end of the unscrambled
                    // payload. For example, a 100-byte payload with bitPos 4 keeps 96 bytes.
                    byte padding = (byte) aBitStream.bitPos;
                    byte[] fullData = null;
                    try {
                        fullData = Arrays.copyOfRange(
                                AesUtils.unscramble(DialogFactory.bytesToInt(new byte[]{blockDigest[6], blockDigest[7]}), dataPayload),
                                0,
                                dataPayload.length - (padding & 0xFF));
                    } catch (Exception e) {
                    }
                    // The result goes to a ResultDispatcher that also carries blockDigest.
                    AesUtils.decrypt(
                            arrayOfBytes2,
                            arrayOfBytes3,
                            arrayOfBytes,
                            fullData,
                            new ResultDispatcher(this, blockDigest, 6));
                }
            } catch (Exception e) {
                hideProgress();
                DialogFactory.makeErrorToast(activity.getApplicationContext(),
                        requireContext().getString(R.string.toast_error_druring_operation)).show();
            }
            return;
        } else {
            // Fixed layout: bytes 4 to 24 go to part 6, 24 to 40 to part 1, 40 to 56 to part 0, 56
            // to 88 to part 2 and the rest to part 3. Parts 4 and 5 stay null.
            byte[][] packetParts = new byte[7][];
            byte[] byteData = packetBytes;
            byte[] byteBlockChain = CryptoUtil.decodeValue(blockChainString);
            try {
                // Packets under 56 bytes give null parts, which processPackage then reports.
                if (byteData.length >= 56) {
                    packetParts[6] = Arrays.copyOfRange(byteData, 4, 24);

                    packetParts[1] = Arrays.copyOfRange(byteData, 24, 40);

                    byte[] temp = Arrays.copyOfRange(byteData, 40, 56);
                    // The low four bits of the first blockChain byte pick one of part 0's 16
                    // bytes, which is XORed with the second blockChain byte. For example, a first
                    // byte of 0x23 picks index 3.
                    temp[byteBlockChain[0] & 15] ^= byteBlockChain[1];
                    packetParts[0] = temp;


                    // A packet of 56 to 87 bytes gets a zero-padded part 2, and the copy from byte
                    // 88 then throws, so packetParts becomes null. Exactly 88 bytes gives an empty
                    // part 3.
                    packetParts[2] = Arrays.copyOfRange(byteData, 56, 88);

                    byte[] lola = Arrays.copyOfRange(byteData, 88, byteData.length);
                    // The tail after byte 88 is passed through maskBytes with the decoded
                    // blockChain before it is stored as part 3.
                    DialogFactory.maskBytes(lola, byteBlockChain);

                    packetParts[3] = lola;
                } else
                    packetParts = null;
            } catch (Exception e) {
                packetParts = null;
            }
            // A null signature selects processPackage's unsalted branch, with customValue set to
            // 0.
            processPackage(packetParts, null, 0);
            return;
        }
    }

    public final void showProgress() {
        // The key field becomes INVISIBLE, so it keeps its space in the layout, while the scanner
        // becomes GONE.
        keyEditText.setVisibility(View.INVISIBLE);
        if (scannerView != null)
            scannerView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        // Reverses showProgress. onCreateView also calls it before setting the starting
        // visibilities.
        keyEditText.setVisibility(View.VISIBLE);
        if (scannerView != null)
            scannerView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pauses both decoders so that neither keeps scanning after the dialog closes.
        scannerView.pause();
        fillScannerView.pause();
    }

    public final void hideScanner() {
        // The parameter and fill layouts are hidden only while overlayVisible is set. Both barcode
        // views are always paused and hidden.
        if (overlayVisible) {
            parameterLayout.setVisibility(View.GONE);
            scannerWrapFill.setVisibility(View.GONE);
        }
        scannerView.pause();
        scannerView.setVisibility(View.GONE);
        fillScannerView.pause();
        fillScannerView.setVisibility(View.GONE);
        overlayVisible = false;
    }
}
