/*
 * Runs a full-screen dialog that shows a label's name and type icon from the static labelData map,
 * and takes in a data package from a live QR scanner, a picked QR image or stored text. Picked
 * images and stored text reach parseDataString, which cuts the key text out at the "AAAAAg"
 * marker, decodes it, splits off a 4-byte type, key bytes and encrypted bytes, and passes type 2
 * packages to processDataPackage. That method gives a KeyGenTask a ProxyHandler built from a
 * SecureRandom configured by the package, encodes labelData behind a mode prefix, and starts the
 * task on a new thread. The static activity must be set before the view is created.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;

public class LabelDisplayFragment extends BaseDialogFragment {

    /**
     * Static, so one reference serves every instance; onCreateView dereferences it, so it must be
     * set first.
     */
    public static UserActivity activity;

    /**
     * data which will display
     */
    public static Map labelData;

    public boolean isReady;

    public ImageButton getSimpleButton; // simple button "get"

    public ImageButton getRsaButton;

    public ImageButton getAesButton;

    /**
     * Chooses the camera-mode input in updateScannerVisibility: true shows the pick-from-file
     * button and pauses the camera, false shows the live scanner and resumes it.
     */
    public boolean isFromFile = false;

    public BeepPlayer scanSession;

    public ImageView scanFromFileButton;   // Scanning button

    public SpinKitView progressBar; // progression bar displays in screen

    /**
     * Resumed when the view is created and on returning to the live scanner; paused in text mode,
     * in file mode, after a type 2 package and on dismiss.
     */
    public DecoratedBarcodeView barcodeScanner;

    public DecoratedBarcodeView barcodeScannerFill;    // Scanner display

    public ConstraintLayout scannerWrapLayout;  // Wrapper of scanner

    public ConstraintLayout scannerLayout; // zone containing scanning information

    public RelativeLayout scannerWrapFill; // wrapper of fill scanner

    public RelativeLayout labelLayout;  // label display section

    public Switch inputSwitch; // choose between qr code decode and key input

    public Switch imageInputSwitch;

    public TextView labelText; // label name

    public ImageView labelImage; // label type logo

    public ImageView encryptedKeyImage; // encrypted key which send via qr code

    public EditText textKeyInput;

    public TextInputLayout textKeyLayout;

    public ConstraintLayout parameterLayout;

    public FrameLayout frameLayout1;

    public FrameLayout frameLayout2;

    public FrameLayout frameLayout3;

    public FrameLayout frameLayout4;

    public ConstraintLayout selectLayout;

    public LinearLayout lateralButtonsLayout;

    public ImageButton shareButton; // share button

    public ImageButton shareNfcButton;

    /**
     * Reset to false in every onCreateView; updateScannerVisibility reads it to choose between the
     * text key field and the scanner views.
     */
    public boolean isTextKeyMode;

    public byte[] keyBytes;

    public final IndexedClickListener aesClickListener = new IndexedClickListener(this, 0);

    public final IndexedClickListener rsaClickListener = new IndexedClickListener(this, 1);

    public final IndexedClickListener simpleClickListener = new IndexedClickListener(this, 2);
    public final ActionClickListener9 scanFileClickListener = new ActionClickListener9(14, this);
    public final IndexedClickListener scannerClickListener = new IndexedClickListener(this, 3);

    public final ClickActionWithTarget scannerLongClickListener = new ClickActionWithTarget(3, this);

    /**
     * Starts empty, but updateScannerVisibility sets it to null on leaving text mode, so it may
     * hold either.
     */
    public String pendingText = "";

    /**
     * True until a scanned label has been decrypted: the first success switches the layout from
     * the scanner to the label.
     */
    public boolean firstScan = true;

    public final IndexedClickListener shareClickListener = new IndexedClickListener(this, 4);

    public final LongClickHandler shareLongClickListener = new LongClickHandler(this, 5);

    public final IndexedClickListener nfcShareClickListener = new IndexedClickListener(this, 5);

    /**
     * Only request code 1 with RESULT_OK and a non-null URI is handled. A failed image read asks
     * for a QR code image.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result when choosing file
        if (requestCode == 1 && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Bitmap bitmap = null;
            try {
                // Only an IOException from loading the image is caught here; scanQrBitmap catches
                // its own decode failures and shows the same toast.
                bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                scanQrBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                DialogUtils.makeMessage(0, activity.getApplicationContext(), getResources().getString(R.string.toast_choose_QR_code)).show();
            }
        }
    }

    /**
     * method where contain all element layout
     *
     * @param inflater the inflater
     * @param group the group
     * @param savedInstance the instance
     * @return the view
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {
        restoreState(savedInstance);
        DialogUtils.styleDialog(this);

        // the xml associate to the layout
        View view = inflater.inflate(R.layout.dialog_show_label_rsa, group);

        // Without label data the dialog shows an error and dismisses itself, and the early return
        // skips every lookup and listener below, so onDismiss then finds barcodeScanner null.
        if (labelData == null) {
            DialogUtils.makeErrorMessage(activity.getApplicationContext(), getResources().getString(R.string.error)).show();
            dismiss();
            return view;
        } else {

            getSimpleButton = view.findViewById(R.id.BT_GetSimple);

            getRsaButton = view.findViewById(R.id.BT_GetRSA);

            getAesButton = view.findViewById(R.id.BT_GetAES);

            shareButton = view.findViewById(R.id.BT_share);

            labelText = view.findViewById(R.id.ET_Label);

            labelImage = view.findViewById(R.id.IV_Label);

            encryptedKeyImage = view.findViewById(R.id.IV_encrypted_key);

            progressBar = view.findViewById(R.id.progressBar);

            TypedValue typedValue = new TypedValue();
            // Resolving with resolveRefs true follows theme references, so typedValue.data holds
            // the final colour value used to tint the spinner.
            activity.getTheme().resolveAttribute(R.attr.colorPrimaryButton, typedValue, true);

            int color = typedValue.data;
            progressBar.setColor(color);

            progressBar.setVisibility(View.GONE);

            shareButton.setOnClickListener(shareClickListener);
            shareButton.setOnLongClickListener(shareLongClickListener);

            parameterLayout = view.findViewById(R.id.RL_Parameter);

            labelLayout = view.findViewById(R.id.RL_Label);

            lateralButtonsLayout = view.findViewById(R.id.LL_LateralButton);

            selectLayout = view.findViewById(R.id.CL_select);

            shareNfcButton = view.findViewById(R.id.BT_share_nfc);

            frameLayout1 = view.findViewById(R.id.FL_1);
            frameLayout4 = view.findViewById(R.id.FL_4);
            frameLayout3 = view.findViewById(R.id.FL_3);
            frameLayout2 = view.findViewById(R.id.FL_2);

            frameLayout3.setVisibility(View.GONE);
            frameLayout4.setVisibility(View.GONE);

            // listener sur le bouton
            getSimpleButton.setOnClickListener(simpleClickListener);

            getRsaButton.setOnClickListener(rsaClickListener);

            getAesButton.setOnClickListener(aesClickListener);

            // The RSA button and both share buttons start hidden, leaving the simple button and,
            // when supported, the AES button as the initial choices.
            getRsaButton.setVisibility(View.GONE);

            shareNfcButton.setOnClickListener(nfcShareClickListener);

            progressBar.setVisibility(View.GONE);

            shareButton.setVisibility(View.GONE);

            shareNfcButton.setVisibility(View.GONE);

            // The map must hold a CharSequence under "label" and a String under "type"; any other
            // value type throws ClassCastException here.
            labelText.setText((CharSequence) labelData.get("label"));

            labelImage.setImageDrawable(DialogUtils.typeIcon(
                    activity,
                    (String) labelData.get("type")));

            scannerWrapLayout = view.findViewById(R.id.display_scanner_wrap);

            scannerLayout = view.findViewById(R.id.display_scanner);

            scannerWrapFill = view.findViewById(R.id.display_scanner_wrap_fill);

            scanFromFileButton = view.findViewById(R.id.barcode_scanner_from_file);

            imageInputSwitch = view.findViewById(R.id.SW_inputImage);

            inputSwitch = view.findViewById(R.id.switchInput);

            barcodeScanner = view.findViewById(R.id.barcode_scanner);

            barcodeScannerFill = view.findViewById(R.id.barcode_scanner_fill);

            textKeyInput = view.findViewById(R.id.ET_textKey);

            textKeyLayout = view.findViewById(R.id.TIL_textKey);

            scannerWrapFill.setVisibility(View.GONE);

            scanFromFileButton.setVisibility(View.GONE);

            textKeyLayout.setVisibility(View.GONE);

            scannerLayout.setVisibility(View.VISIBLE);

            selectLayout.setVisibility(View.VISIBLE);

            scanFromFileButton.setScaleType(ImageView.ScaleType.FIT_XY);

            // activity.tagType indexes the aesSupport table directly, so it must lie within its
            // bounds; a false entry hides the AES button with frames 1 and 2.
            int tagType = activity.tagType;
            if (!DialogUtils.aesSupport[tagType]) {
                getAesButton.setVisibility(View.GONE);
                frameLayout1.setVisibility(View.GONE);
                frameLayout2.setVisibility(View.GONE);
            }

        }

        scanFromFileButton.setOnClickListener(scanFileClickListener);

        barcodeScannerFill.setOnLongClickListener(scannerLongClickListener);

        barcodeScanner.setOnLongClickListener(scannerLongClickListener);

        barcodeScanner.setOnClickListener(scannerClickListener);

        // Both scanners below use the barcodeCallback field, which is initialised with the
        // fragment, so it is already set here although declared after this method.
        scanSession = new BeepPlayer(requireActivity());

        // Status of status of barcode scanner
        barcodeScanner.setStatusText("");

        // Add call back processing (when scanning barcode)
        barcodeScanner.decodeContinuous(barcodeCallback);

        // Status of status of barcode scanner
        barcodeScannerFill.setStatusText("");

        // Add call back processing (when scanning barcode)
        barcodeScannerFill.decodeContinuous(barcodeCallback);

        // resume barcode scanner
        barcodeScanner.resume();

        // Text mode starts off, and the switch is set before its listener is attached below, so
        // this initial value cannot trigger the toggle handler.
        isTextKeyMode = false;
        inputSwitch.setChecked(isTextKeyMode);
        /*
         * Input key switch
         */
        inputSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, 0));

        /*
         * Input image switch
         */
        imageInputSwitch.setOnCheckedChangeListener(new SettingToggleListener(this, 1));

        return view;
    }

    /**
     * Callback linked to scanning operation
     */

    public final DispatchingCallbacks barcodeCallback = new DispatchingCallbacks(26, this);


    /**
     * Shows the picked image in the file-scan button, then reads a QR code from it; a null read or
     * an exception escaping the read or parsing shows the choose-QR-code toast.
     */
    public final void scanQrBitmap(Bitmap bitmap) {

        scanFromFileButton.setImageBitmap(bitmap);

        try {
            String contentStr = ByteToNatCodec.readQrCode(bitmap);

            if (contentStr == null) {
                DialogUtils.makeMessage(0, activity.getApplicationContext(), getResources().getString(R.string.toast_choose_QR_code))
                        .show();
                return;
            }

            // ISO-8859-1 maps each character from 0 to 255 to one byte of the same value before
            // re-encoding.
            byte[] contentByte = contentStr.getBytes(StandardCharsets.ISO_8859_1);

            // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING; NO_WRAP keeps the text on one
            // line, since parseDataString cuts at the first space or line break.
            parseDataString(Base64.encodeToString(contentByte, 11));

        } catch (Exception e) {

            DialogUtils.makeMessage(0, activity.getApplicationContext(), getResources().getString(R.string.toast_choose_QR_code))
                    .show();
        }
    }


    /**
     * Initializer when resumes the dialog
     */
    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // resize to full screen
        if (dialog != null) {
            if (dialog.getWindow() != null) {

                // getAttributes returns WindowManager.LayoutParams, so the cast holds; the
                // fullscreen flag only takes effect once the params go back through setAttributes.
                ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();

                ((WindowManager.LayoutParams) params).flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

                dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);

                //redimensionnement de la fenetre
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                WindowUtils.configure(0, dialog.getWindow());
            }
        }
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            // Window features must be requested before the dialog's content view is set, so the
            // title bar is removed here rather than in onResume.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }


    /**
     * Behavior on dismiss
     *
     * @param dialogInterface the dialog interface
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Without label data the scanners were never looked up.
        if (barcodeScanner != null) {
            barcodeScanner.pause();
            // barcodeScannerFill is assigned in the same branch as barcodeScanner, so checking
            // barcodeScanner alone covers both.
            barcodeScannerFill.pause();
        }

        // leaving for Beam (state BEAM set by the NFC share) keeps the state
        if (activity.currentState != ActivityMode.BEAM)
        activity.setState(ActivityMode.NONE);

        activity.nextScreenState = 1;
    }

    /**
     * Builds a KeyGenTask for taskHolder's package and starts it on a new thread. Its proxy wraps
     * a RandomConfig built from keyData and encryptedData with a SecureRandom of the configured
     * algorithm, or is null when that algorithm is missing; a null taskHolder or any other
     * exception from RandomConfig.create or the algorithm cast propagates, and parseDataString
     * turns it into the invalid-data toast.
     */
    public final void processDataPackage(KeyBundle taskHolder) {

        CounterState counterState = new CounterState(1);
        counterState.holder = taskHolder;

        KeyGenTask keyGenTask;
        ProxyHandler proxyFromHl;

        keyGenTask = new KeyGenTask(counterState);

        //random 1 init
        byte[] dataFirst = (byte[]) taskHolder.keyData;
        byte[] dataSecond = (byte[]) taskHolder.encryptedData;

        try {
            RandomConfig randomConfig = RandomConfig.create(dataFirst, dataSecond);
            randomConfig.secureRandom = SecureRandom.getInstance((String) randomConfig.algorithm);
            proxyFromHl = new ProxyHandler(randomConfig);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            proxyFromHl = null;
        }
        keyGenTask.proxy = proxyFromHl;

        Map map = labelData;
        byte[] asymStart = null;

        // asymStart stays null when MapCodec returns null or throws, and the task then receives
        // null as its data.
        try {
            byte[] byteLabelData = MapCodec.encodeMap(map);

            if (byteLabelData != null) {
                byte[] modeId = DialogUtils.modeBytes(0);
                asymStart = DialogUtils.concat(modeId, byteLabelData);
            }
        } catch (Exception ignored) {
        }

        // The spinner is shown and the lateral buttons hidden before the thread starts; this
        // method does not restore them.
        progressBar.setVisibility(View.VISIBLE);
        lateralButtonsLayout.setVisibility(View.GONE);

        ProxyHandler proxyFromThis;
        proxyFromThis = new ProxyHandler(this);

        KeyBundle reloaded = (KeyBundle) counterState.holder;

        byte[] dataFirst2 = (byte[]) reloaded.keyData;
        if (dataFirst2 != null) {
            byte[] dataSecond2 = (byte[]) reloaded.encryptedData;
            byte[] asymEnd = asymStart;

            // The proxy is rebuilt from the same bytes and replaces the one assigned earlier;
            // SecureRandom.getInstance returns a new object per call, so the task gets a fresh
            // instance.
            try {
                RandomConfig randomConfig = RandomConfig.create(dataFirst2, dataSecond2);
                randomConfig.secureRandom = SecureRandom.getInstance((String) randomConfig.algorithm);
                proxyFromHl = new ProxyHandler(randomConfig);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                proxyFromHl = null;
            }
            keyGenTask.proxy = proxyFromHl;
            // The task runs off the UI thread with the encoded label, or null, as its data, plus a
            // ProxyHandler wrapping this fragment.
            new Thread(new TaskRunnable(keyGenTask, asymEnd, proxyFromThis, 0)).start();
        }
    }

    /**
     * Scanner display management
     */
    public final void updateScannerVisibility() {
        // Text mode shows the key field, hides the scanner and selection views, pauses the camera
        // and at once parses the text from BaseConfig.loadText, so parseDataString toasts can
        // appear on entering the mode.
        if (isTextKeyMode) {
            textKeyLayout.setVisibility(View.VISIBLE);
            scannerLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);

            barcodeScanner.pause();

            Context context = activity.getApplicationContext();
            if (context != null) {
                parseDataString(BaseConfig.loadText(activity.getApplicationContext()));
            }

        } else {
            // Leaving text mode clears pendingText to null; the file flag then picks between the
            // file button with a paused camera and the live scanner.
            pendingText = null;
            textKeyLayout.setVisibility(View.GONE);
            scannerLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.VISIBLE);

            if (!isFromFile) {
                scanFromFileButton.setVisibility(View.GONE);
                scannerWrapLayout.setVisibility(View.VISIBLE);
                // Each return to the live scanner replaces scanSession with a new BeepPlayer
                // before resuming the camera.
                scanSession = new BeepPlayer(requireActivity());
                barcodeScanner.resume();
            } else {
                scanFromFileButton.setVisibility(View.VISIBLE);
                scannerWrapLayout.setVisibility(View.GONE);
                barcodeScanner.pause();
            }
        }
    }

    /**
     * Cuts the key text out of dataString, shows it in the text key field, decodes it and acts on
     * its type; returns true only when a type 2 package went through processDataPackage without an
     * exception, otherwise toasts and returns false.
     */
    public final boolean parseDataString(String dataString) {

        if (dataString.length() > 0) {

            char[] chars = NetUtils.HEX_CHARS;
            // cut the key out of the text: from the type marker up to the next space or line break
            int start = dataString.indexOf("AAAAAg");
            String dataStringCut;
            if (start == -1) {
                dataStringCut = "";
            } else {
                int end = dataString.indexOf(32, start);
                int lineEnd = dataString.indexOf(10, start);
                // Both searches begin at start, whose character is 'A', so neither result can be 0
                // and these <= 0 checks only catch -1; when both exist the nearer one wins.
                if (lineEnd <= 0 && end <= 0) {
                    dataStringCut = dataString.substring(start);
                } else {
                    if (lineEnd > 0) {
                        if (end <= 0) {
                            end = lineEnd;
                        } else {
                            end = Math.min(lineEnd, end);
                        }
                    }
                    dataStringCut = dataString.substring(start, end);
                }
            }

            textKeyInput.setText(dataStringCut);

            try {
                byte[] dataPackage = ByteToNatCodec.decode(dataStringCut);

                KeyBundle result = new KeyBundle(1);
                // The first four bytes give the type; copyOfRange pads short arrays with zeros, so
                // this read does not throw on its own.
                int type = DialogUtils.bytesToInt(Arrays.copyOfRange(dataPackage, 0, 4));

                try {
                    // Bytes 4 to 516 (513 bytes) become keyData and the rest encryptedData: a
                    // 600-byte package gives 513 and 83 bytes, exactly 517 gives an empty
                    // encryptedData, and anything shorter makes copyOfRange throw so result
                    // becomes null.
                    result.keyData = Arrays.copyOfRange(dataPackage, 4, 517);
                    result.encryptedData = Arrays.copyOfRange(dataPackage, 517, dataPackage.length);
                } catch (Exception ignored) {
                    result = null;
                }

                // on the RSA qr code
                if (type == 2) {

                    // A null result from the split still reaches processDataPackage, which throws
                    // on it, so a type 2 package shorter than 517 bytes ends in the invalid-data
                    // toast.
                    processDataPackage(result);

                    // These hides run only if processDataPackage returned normally; otherwise the
                    // scanner views stay as they were.
                    textKeyLayout.setVisibility(View.GONE);
                    scannerWrapLayout.setVisibility(View.GONE);
                    scanFromFileButton.setVisibility(View.GONE);

                    parameterLayout.setVisibility(View.GONE);

                    barcodeScanner.pause();

                } else {
                    // wrong qr code
                    DialogUtils.makeMessage(
                            0,
                            activity.getApplicationContext(),
                            getResources().getString(R.string.toast_wrong_data_package))
                            .show();
                    return false;
                }
            } catch (Exception e) {
                DialogUtils.makeMessage(0, activity.getApplicationContext(), getResources().getString(R.string.toast_Evicryt_invalid_data))
                        .show();
                return false;
            }

        } else {

            DialogUtils.makeMessage(0, activity.getApplicationContext(), getResources().getString(R.string.toast_choose_data_to_process))
                    .show();
            return false;
        }

        return true;
    }
}
