/*
 * Registers a new NFC tag for a UID given in the launching intent. The pairing key comes either in
 * that intent or from a Base64 string typed into a text field, while a barcode scanner view runs
 * until a key is set. After that, onNewIntent handles each tag that foreground dispatch delivers.
 * It matches the tag UID, authenticates with the key, and checks a BLS signature over the tag
 * contents with the blst native library. It then writes a packed activation date on first use and
 * hands off to PrivacyPolicyActivity. tagKey, tagUid and activity_mode are the state shared by
 * onCreate, the key import and onNewIntent, and tags only arrive while onResume's dispatch is
 * enabled.
 */
package com.lorrobex.app;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.Privacy.PrivacyPolicyActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import supranational.blst.blstJNI;

import unnamed.AesUtils;
import unnamed.BaseActivity;
import unnamed.BeepPlayer;
import unnamed.BlstResult;
import unnamed.BlstUtils;
import unnamed.CredentialStore;
import unnamed.DispatchingCallbacks;
import unnamed.DialogUtils;
import unnamed.EnumUtils;
import unnamed.LogFacade;
import unnamed.MemoryRegion;
import unnamed.NfcKeyStore;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper;
import unnamed.ProgressDialogFragment;
import unnamed.RegionMapA;
import unnamed.RegionMapB;
import unnamed.ThemeResolver;
import unnamed.ThemeUtils;
import unnamed.VicinityTagSession;

/**
 * Implements PermissionCallbacks so that PermissionHelper can report the camera request outcome,
 * which decides whether the scanner is shown and running or paused and hidden.
 */
public class startActivity_newTag extends BaseActivity implements PermissionCallbacks {

    // value
    public DataDevice datadevice;
    /**
     * Null on devices without NFC, which is why onPause and onResume check it before touching
     * foreground dispatch.
     */
    public NfcAdapter nfcAdapter;

    // TagType
    public int tagType;
    /**
     * tagVersion and tagType are filled from readVersion (index 0 and 1) only when registration
     * succeeds, and are forwarded as extras to the next activity.
     */
    public int tagVersion;

    // Uid
    public CredentialStore uidStorage;

    // l'activité en cours
    public startActivity_newTag activity;

    // Camera / QrCode ===========================================================================
    public int activity_mode;

    // layout
    public DecoratedBarcodeView barcodeView;
    /**
     * Hidden and shown together with barcodeView by stopScanning and startScanning.
     */
    public ConstraintLayout display_scanner_wrap;
    /**
     * Created only in onCreate's no-key branch; onRequestPermissionsResult forwards the system
     * result to it.
     */
    public PermissionHelper permissionHelper;

    // handler
    public BeepPlayer beepManager;
    /**
     * Built eagerly so the showing checks in onNewIntent and showProgressDialog have an instance
     * to query; showProgressDialog swaps it for the one returned by newInstance.
     */
    public ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();

    /**
     * Set from the "key" extra or by importKeyFromString, and reset to null when typed input is
     * rejected; onNewIntent refuses to register while it is null.
     */
    public byte[] tagKey;
    /**
     * Expected UID of the tag, compared byte for byte with the scanned tag's id; stays null when
     * the launching intent carries no "uid" extra.
     */
    public byte[] tagUid;
    public String brut_valueQrCode = "";

    /**
     * Status line where each failure path writes its message in red.
     */
    public TextView nt_label_msg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtils.setupWindow(getWindow());

        // Set theme
        setTheme(ThemeResolver.resolveTheme(2,
                ThemeUtils.getThemeIndex(startActivity_newTag.this)));
        // The theme is applied before inflating the layout so the views pick up its attributes.
        setContentView(R.layout.activity_start_new_tag);

        // Returns null when the device has no NFC hardware.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // test slot
        uidStorage = new CredentialStore(getApplicationContext(), 3);

        // Mode par défaut
        activity_mode = 1;

        // QrCode layout
        barcodeView = findViewById(R.id.barcode_scanner);
        display_scanner_wrap = findViewById(R.id.display_scanner_wrap);

        // Button and field are locals: only the click listener keeps the field, and the key branch
        // hides both.
        Button acceptCGUButton = findViewById(R.id.acceptCGUButton);
        EditText pairingKey_editText = findViewById(R.id.pairingKey_editText);
        nt_label_msg = findViewById(R.id.nt_label_msg);

        // instance

        activity = this;

        // Get intent
        byte[] uidDataTmp = getIntent().getByteArrayExtra("uid");
        // May be null; the no-key branch below then shows an error instead of wiring the button.
        tagUid = uidDataTmp;

        // A UID already held by the CredentialStore ends the activity at once, so a tag is never
        // registered twice.
        boolean contain = uidStorage.exists(uidDataTmp);
        if (contain) { // tag or uid existe déjà
            DialogUtils.makeToast(1, getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.already_save)).show();
            finish();
            // The return keeps the rest of onCreate from running after finish().
            return;
        }

        // With a key supplied there is nothing to type or scan: the progress dialog asks for the
        // tag, the mode moves to 2 and the scanner and manual entry are hidden.
        if (getIntent().hasExtra("key")) { // Key supplied with the intent
            tagKey = getIntent().getByteArrayExtra("key");
            showProgressDialog();
            activity_mode = 2;
            stopScanning();

            acceptCGUButton.setVisibility(View.GONE);
            pairingKey_editText.setVisibility(View.GONE);
        } else {
            // on demande les autorisations du téléphone : Stockage et Camera
            ArrayList<String> perms = new ArrayList<>();
            // Permissions are only requested when the key must be entered or scanned, since the
            // scanner needs the camera.
            permissionHelper = new PermissionHelper(startActivity_newTag.this);
            perms.add(Manifest.permission.CAMERA);

            // From API 33 storage access is split into per-media read permissions, so the older
            // write permission is only asked for below that level.
            if (Build.VERSION.SDK_INT < 33)
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            else {
                perms.add(Manifest.permission.READ_MEDIA_AUDIO);
                perms.add(Manifest.permission.READ_MEDIA_IMAGES);
                perms.add(Manifest.permission.READ_MEDIA_VIDEO);
            }

            perms.add(Manifest.permission.CALL_PHONE);
            // Request code 1 is the one onPermissionsResult checks before starting the scanner.
            permissionHelper.requestPermissions(perms, getResources().getString(R.string.Message_demand_permission), 1);

            AesUtils.initialize(getApplicationContext());

            // Without a UID the accept button gets no listener, so pressing it does nothing.
            if (tagUid == null) {
                nt_label_msg.setText(R.string.layout_sant_errMsg1);
                nt_label_msg.setTextColor(Color.RED);
            } else {
                acceptCGUButton.setOnClickListener(new ActionClickListener5(pairingKey_editText));
            }
        }

        DialogUtils.setupActivity(startActivity_newTag.this);
    }

    /**
     * Click handler for the accept button that imports the typed pairing key; it keeps the
     * EditText handed in by onCreate.
     */
    public class ActionClickListener5 implements View.OnClickListener {

        EditText editText;

        public ActionClickListener5(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {
            // The error text is set here only when importKeyFromString returns false, meaning
            // empty or undecodable input; rejected lengths or types set their own message inside
            // it.
            boolean valid = importKeyFromString(String.valueOf(editText.getText()));
            if (!valid) {
                nt_label_msg.setText(R.string.layout_sant_errMsg2);
                nt_label_msg.setTextColor(Color.RED);
            }
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents without a tag, such as ones re-delivered to this single-top activity, are
        // ignored.
        Tag myTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (myTag == null) {
            return;
        }

        // The tag is kept on the application object because the checks below read it back through
        // application.tag.
        datadevice = (DataDevice) getApplication().getApplicationContext();
        datadevice.tag = myTag;

        // A tag whose data cannot be read or parsed is dropped without any message.
        boolean dec = DataDevice.parseTagData(datadevice, AesUtils.readTagData(myTag, datadevice));
        if (!dec)
            return;

        if (EnumUtils.ordinal(activity_mode) == 1) {
            // Compare the UID of the scanned tag with the expected one
            byte[] tagId = datadevice.tag.getId();
            // Arrays.equals is false when tagUid is null, so a missing expected UID also ends up
            // in the wrong-key alert.
            if (!Arrays.equals(tagUid, tagId)) {
                // UID does not match
                DialogUtils.showAlert(activity, activity.getResources().getString(R.string.wrong_key));
            } else {
                if (tagKey != null) {
                    // A fresh store and a key store holding the secret are built for each tap, so
                    // no session state carries over between tags.
                    uidStorage = new CredentialStore(getApplicationContext(), 3);
                    DataDevice application = (DataDevice) getApplication();
                    NfcKeyStore tagStorage = new NfcKeyStore(application);
                    tagStorage.secret = tagKey;
                    tagStorage.ready = true;
                    boolean connected;
                    Tag tag = application.tag;
                    VicinityTagSession vts = tagStorage.debridler;
                    if (tag != null) {
                        // Authenticates with the key, then reads block 0; the tag counts as
                        // connected only when the first byte of that reply is zero.
                        vts.authenticate(0, tagKey);
                        byte[] a = {0, 0};
                        byte[] id2 = AesUtils.readSingleBlock(application.tag, a, application);
                        connected = (id2[0] == 0);
                    } else
                        connected = false;

                    if (connected) {
                        tagStorage.setConnected(true);
                        if (tagStorage.ready) {
                            byte[] data;
                            boolean herbeintegrity = false;
                            // Variants 0 and 2 skip signature checking, leave integrity false and
                            // end in layout_sant_errMsg3.
                            if (tagStorage.eviProVersionRegion.variant == 0 ||
                                    tagStorage.eviProVersionRegion.variant == 2) {
                                herbeintegrity = false;
                            } else {
                                boolean blstLoaded;
                                try {
                                    // The native library is loaded before any blstJNI call;
                                    // catching UnsatisfiedLinkError turns a missing library into a
                                    // failed integrity check instead of a crash.
                                    System.loadLibrary("blst");
                                    LogFacade.log(new Object[0]);
                                    blstLoaded = true;
                                } catch (UnsatisfiedLinkError ex) {
                                    LogFacade.log(new Object[0]);
                                    blstLoaded = false;
                                }

                                if (!blstLoaded) {
                                    // Integrity cannot be verified when the native library is unavailable
                                    herbeintegrity = false;
                                } else {
                                    MemoryRegion signatureRegion = null;
                                    if (tagStorage.eviProVersionRegion.variant == 3 ||
                                            tagStorage.eviProVersionRegion.variant == 1) {
                                        signatureRegion = RegionMapB.EviProSIGN;
                                    }

                                    // The public key is read from the signature region, and the
                                    // signed message is the tag info followed by the raw blocks
                                    // read with readRawBlocks(0, 40).
                                    byte[] publicKey = tagStorage.readRegion(signatureRegion, true);
                                    byte[] m = DialogUtils.concat(vts.readTagInfo(), tagStorage.readRawBlocks(0, 40));

                                    // Fixed 96-byte signature written as 192 hex digits, two
                                    // digits per byte.
                                    String SignatureFile = "892f8fdf5b9120e53b02892d78528625597fcd4231d64e8ee9dc3cd215cdae9e89e706c68ce88352faf6bd6edddf766818c050ae639c014e96a3b6f2db1924b8bc9ac103b35413de9d870c7c3397b74febc9b6cc2cb9878a95336bb78446ed0c";

                                    // hex string -> 96 bytes
                                    byte[] signature2 = new byte[96];
                                    // Byte i is built from characters j = 2i and j+1, high nibble
                                    // first; for example, the digits 'a' and '7' give (10 << 4) |
                                    // 7 = 167, stored as byte -89.
                                    for (int i = 0, j = 0; i < 96; i++, j += 2) {
                                        signature2[i] = (byte) (BlstUtils.hexDigit(SignatureFile.charAt(j)) << 4
                                                | BlstUtils.hexDigit(SignatureFile.charAt(j + 1)));
                                    }
                                    // Both points are deserialized and then serialized again
                                    // before the affine forms are built for verification.
                                    final byte[] signature2Point = blstJNI.P2_serialize(blstJNI.new_P2__SWIG_2(signature2));
                                    // The true flag asks blst to hash the message to the curve;
                                    // the call returns a numeric status code.
                                    final int verifyCode = blstJNI.P1_Affine_core_verify__SWIG_3(
                                            blstJNI.new_P1_Affine__SWIG_1(blstJNI.P1_serialize(blstJNI.new_P1__SWIG_2(publicKey))),
                                            blstJNI.new_P2_Affine__SWIG_1(signature2Point), true, m);

                                    // The status code is turned into a BlstResult, trying the
                                    // constant at index verifyCode first and then scanning every
                                    // constant for a matching value.
                                    BlstResult[] results = BlstResult.class.getEnumConstants();
                                    BlstResult aggregationResult = null;
                                    if (verifyCode < results.length && verifyCode >= 0
                                            && results[verifyCode].value == verifyCode) {
                                        aggregationResult = results[verifyCode];
                                    } else {
                                        for (BlstResult result : results) {
                                            if (result.value == verifyCode) {
                                                aggregationResult = result;
                                                break;
                                            }
                                        }
                                        // A code that matches no constant throws and leaves
                                        // onNewIntent.
                                        if (aggregationResult == null) {
                                            throw new IllegalArgumentException("No enum "
                                                    + String.valueOf(BlstResult.class) + " with value " + verifyCode);
                                        }
                                    }
                                    // Only BLST_SUCCESS counts as intact; every other status leads
                                    // to layout_sant_errMsg3.
                                    herbeintegrity = (aggregationResult == BlstResult.BLST_SUCCESS);
                                }
                            }

                            if (herbeintegrity) {
                                boolean resTagValidDate;
                                MemoryRegion validDateRegion = RegionMapA.EviProVALIDDATE;
                                MemoryRegion validSignature = RegionMapB.EviProVALIDDATE;
                                // A null read means the date region could not be read, which
                                // reports the generic error and does not activate the tag.
                                data = tagStorage.readRegion(tagStorage.eviProVersionRegion.variant == 0 ? validDateRegion : validSignature, false);
                                boolean tagIsNotActivatedYet = data == null;
                                if (!tagIsNotActivatedYet) {
                                    //check if already activated
                                    boolean tagIsActivated = (data[0] != 0) & (data[1] != 0);
                                    if (tagIsActivated) {
                                        resTagValidDate = true;
                                    } else {
                                        // activate tag
                                        Calendar cal = Calendar.getInstance();
                                        int day = cal.get(Calendar.DAY_OF_MONTH);
                                        // Calendar.MONTH is zero-based, so January is 0 and
                                        // December is 11, which fits in four bits.
                                        int month = cal.get(Calendar.MONTH);
                                        int year = cal.get(Calendar.YEAR);

                                        // first byte: day (5 bits) and upper month bits, second byte: year % 100 and lowest month bit
                                        byte[] dataTP = new byte[2];
                                        // Packing: byte 0 holds the day in bits 3 to 7 and month
                                        // bits 1 to 3 in bits 0 to 2, byte 1 holds year % 100 in
                                        // bits 0 to 6 and month bit 0 in bit 7; for example, day
                                        // 15 and month 9 give 120 | 4 = 124, and a year ending in
                                        // 37 gives 37 | 128 = 165.
                                        dataTP[0] = (byte) (((month & 14) >> 1) | (day << 3));
                                        dataTP[1] = (byte) ((year % 100) | ((month & 1) << 7));
                                        MemoryRegion regionActivateDate = tagStorage.eviProVersionRegion.variant == 0 ? validDateRegion : validSignature;
                                        // Success now depends only on whether this write went
                                        // through.
                                        boolean writeActivateDate = tagStorage.writeTo(regionActivateDate, dataTP, false);
                                        resTagValidDate = writeActivateDate;
                                    }
                                } else resTagValidDate = false;

                                if (resTagValidDate) {
                                    int[] res = tagStorage.readVersion();
                                    tagVersion = res[0];
                                    tagType = res[1];

                                    // The key store is disconnected on every exit from the
                                    // connected branch before the screen changes or an error is
                                    // shown.
                                    tagStorage.setConnected(false);

                                    // open privacy policy activity
                                    Intent intent2 = new Intent(this, PrivacyPolicyActivity.class);
                                    // The next activity gets the tag, key, UID and the version and
                                    // type just read, so it can continue without reading them
                                    // again.
                                    intent2.putExtra("tag", datadevice.tag);
                                    intent2.putExtra("key", tagKey);
                                    intent2.putExtra("uid", tagUid);
                                    intent2.putExtra("type", tagType);
                                    intent2.putExtra("version", tagVersion);
                                    startActivity(intent2);
                                    // Finishing removes this screen from the back stack once the
                                    // tag is handed over.
                                    finish();
                                } else {
                                    tagStorage.setConnected(false);
                                    nt_label_msg.setText(R.string.error);
                                    nt_label_msg.setTextColor(Color.RED);
                                }

                            } else {
                                // Reached when the variant skips verification, the library is
                                // missing or the signature fails.
                                tagStorage.setConnected(false);
                                nt_label_msg.setText(R.string.layout_sant_errMsg3);
                                nt_label_msg.setTextColor(Color.RED);
                            }
                        } else {
                            nt_label_msg.setText(R.string.error);
                            nt_label_msg.setTextColor(Color.RED);
                        }
                    } else {
                        // Authentication did not give a zero reply byte, so the key is taken to be
                        // wrong for this tag.
                        nt_label_msg.setText(R.string.layout_sant_errMsg2);
                        nt_label_msg.setTextColor(Color.RED);
                    }

                } else {
                    // Secret is not entered
                    nt_label_msg.setText(R.string.layout_sant_errMsg2);
                    nt_label_msg.setTextColor(Color.RED);

                }
            }

            // Whatever the outcome, an open progress dialog is closed and the scanner restarted,
            // so another key can be scanned after a failure.
            if (progressDialogFragment != null && progressDialogFragment.getDialog() != null && progressDialogFragment.getDialog().isShowing()) {
                // Close progress
                progressDialogFragment.dismiss();
                startScanning();
            }
        }
    }

    // Affiche ProgressDialog
    public final void showProgressDialog() {

        // The three strings become the dialog's title, message and waiting text.
        String titreProgress = activity.getResources().getString(R.string.progressDialog_title);
        String messageProgress = activity.getResources().getString(R.string.progressDialog_msg);
        String message = activity.getResources().getString(R.string.progress_waiting);

        // A dialog that is still open is closed first, which also restarts the scanner.
        if (progressDialogFragment != null && progressDialogFragment.getDialog() != null && progressDialogFragment.getDialog().isShowing()) {
            // Close ProgressDialog if still showing.
            progressDialogFragment.dismiss();
            startScanning();
        }

        // Builds a new dialog from the current instance and replaces the field with it.
        progressDialogFragment = progressDialogFragment.newInstance(this, true, null, titreProgress, messageProgress, message, 0);
        progressDialogFragment.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    /**
     * Returns false only for empty input or a decoding failure; wrong sizes or types still return
     * true after showing the error.
     */
    public final boolean importKeyFromString(String text) {

        if (text != null && text.length() > 0) {
            try {
                // Expects URL-safe Base64 without padding or line breaks; invalid input throws and
                // is caught below.
                byte[] bytes = Base64.decode(text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                // The first four bytes give the key type, and the rest is the key.
                int type = DialogUtils.bytesToInt(Arrays.copyOfRange(bytes, 0, 4));
                // With fewer than four decoded bytes, copying from index 4 throws and the input is
                // rejected.
                tagKey = Arrays.copyOfRange(bytes, 4, bytes.length);
                // Only type 8 with a 16- or 32-byte key is accepted; for example, 48 Base64
                // characters decode to 36 bytes, which gives 4 type bytes and a 32-byte key.
                if ((tagKey.length == 16 || tagKey.length == 32) && type == 8) {
                    showProgressDialog();
                    activity_mode = 2;
                    stopScanning();
                } else {
                    tagKey = null;
                    nt_label_msg.setText(R.string.layout_sant_errMsg2);
                    nt_label_msg.setTextColor(Color.RED);
                }
                // Accepted input moves the mode to 2, hides the scanner and shows the dialog
                // asking for the tag.
                return true;
            } catch (Exception e) {
                // Clearing the key keeps onNewIntent from using a half-parsed value.
                tagKey = null;
                nt_label_msg.setText(R.string.layout_sant_errMsg2);
                nt_label_msg.setTextColor(Color.RED);
                return false;
            }
        }
        return false;
    }

    // Démarrer le scanner
    public final void startScanning() {
        // The beep player is created once, on first start.
        if (beepManager == null)
            beepManager = new BeepPlayer(this);

        // scanCallback is set when the activity is built, so it already exists when the scanner
        // starts.
        barcodeView.decodeContinuous(scanCallback);
        barcodeView.setStatusText("");
        // resume starts the camera preview; stopScanning pauses it again.
        barcodeView.resume();

        // layout
        barcodeView.setVisibility(View.VISIBLE);
        display_scanner_wrap.setVisibility(View.VISIBLE);
    }

    // Arrêter le scanner
    public final void stopScanning() {
        // Pausing releases the camera preview, and hiding both views frees the screen for the
        // status label.
        barcodeView.pause();

        // layout
        barcodeView.setVisibility(View.GONE);
        display_scanner_wrap.setVisibility(View.GONE);
    }

    /**
     * Called when every requested permission is granted, which starts the camera scanner.
     */
    @Override
    public final void onAllPermissionsGranted() {
        startScanning();
    }

    // Permission request result
    @Override
    public final void onPermissionsResult(int requestCode, ArrayList accesses) {
        // The scanner only starts when request 1 came back with the camera permission granted;
        // anything else hides it.
        if (requestCode == 1 && accesses.contains(Manifest.permission.CAMERA)) {
            startScanning();
        } else {
            stopScanning();
        }
    }

    /**
     * Nothing extra is shown after the helper's rationale.
     */
    @Override
    public final void onRationaleShown() {
    }

    /**
     * Without the camera the scanner stays hidden, and typing the key is the only way in.
     */
    @Override
    public final void onPermissionsDenied() {
        stopScanning();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system callback so PermissionHelper can call the callbacks above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The scanner is stopped in onStop and onDestroy so the camera is not held while the
        // activity is not visible.
        stopScanning();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopScanning();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dispatch must be disabled in onPause, matching the enable in onResume, as NfcAdapter
        // requires.
        barcodeView.pause();

        // Skipped on devices without NFC.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        barcodeView.resume();

        //NFC
        Intent intent = new Intent(this, startActivity_newTag.class);
        // Single top delivers a scanned tag to onNewIntent of this instance instead of starting a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From Android S a PendingIntent must declare mutability, and it is mutable so the system
        // can add the tag extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        // No filters are given, so dispatch is not limited to particular intent actions.
        IntentFilter[] intentFiltersArray = {};

        if (nfcAdapter != null) {
            // Skipped on devices without NFC; with no adapter, onNewIntent never receives a tag.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, null);
        }
    }

    // Barcode scan callback
    public final DispatchingCallbacks scanCallback = new DispatchingCallbacks(29, this);

}
