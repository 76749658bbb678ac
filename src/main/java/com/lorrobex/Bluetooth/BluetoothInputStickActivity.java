/*
 * Types a secret stored for a scanned NFC tag through AesUtils.sendText, which the user picks from
 * a label list. onCreate sets the theme from the tag's stored key flags and opens the stores; if
 * the launch intent carried a tag, it also enters PIN mode and shows a progress dialog. Later
 * scans arrive in onNewIntent, which parses the tag, rebuilds the NfcKeyStore session and calls
 * processState. processState starts a LabelFetchTask or a LabelReadTask according to the state
 * field. handleReadResult takes a label count and fills the list, and handleResult takes the
 * chosen entry's field map and sends it by type to an output method that ends in outputText.
 */
package com.lorrobex.Bluetooth;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.User.LabelListSelectFragment;
import com.lorrobex.app.startActivity_newTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;

import unnamed.AesUtils;
import unnamed.WalletAddress;
import unnamed.CredentialStore;
import unnamed.MessageDialog;
import unnamed.LocationUpdateListener;
import unnamed.NfcKeyStore;
import unnamed.ByteCodec;
import unnamed.LocationHelper;
import unnamed.SeedCodec;
import unnamed.ActivityCancelListener;
import unnamed.DispatchingCallbacks;
import unnamed.OperationMode;
import unnamed.Label;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.CoinInfo;
import unnamed.PairingKey;
import unnamed.LabelReadTask;
import unnamed.AppInfo2;
import unnamed.ByteToNatCodec;
import unnamed.LabelFetchTask;
import unnamed.ProgressDialogFragment;
import unnamed.NfcException;
import unnamed.BaseActivity;
import unnamed.Base58Codec;
import unnamed.ThemeResolver;

/**
 * Its fields are shared by the lifecycle callbacks, the result handlers and the output methods;
 * the typing options (outputMode, tabCount, appendNewline, label) are assigned only in
 * handleResult, so output methods called before it use the field defaults.
 */
public class BluetoothInputStickActivity extends BaseActivity implements LocationUpdateListener {
    public ActivityCancelListener cancelListener;
    public LocationHelper nfcMonitor;
    public BluetoothInputStickActivity activity;
    /**
     * NONE makes onNewIntent ignore scanned tags, and STOP finishes the activity as soon as
     * setState stores it.
     */
    public OperationMode state;
    public boolean appendNewline;
    /**
     * Chooses what outputCredentials types: 0 the id, 1 the password, 2 the id, tabs and password;
     * any other value types nothing but the optional newline.
     */
    public int outputMode;
    public int tabCount;
    public NfcAdapter nfcAdapter;
    public DataDevice dataDevice;
    public String label;
    public Label pendingRequest;
    public Location location;
    public CredentialStore tagDatabase, labelDatabase;
    /**
     * Choose the outputCrypto branch: hardwareMode applies only when direct output is off or
     * directBlocked is set, and compressData is the compression flag for the final address branch.
     */
    public boolean hardwareMode, compressData, directBlocked;
    /**
     * Theme flags taken from the tag's stored key; it keeps its default 0 if that lookup throws,
     * and processState's list filtering also receives it.
     */
    public int themeId;
    public NfcKeyStore inputStickSession;
    public ProgressDialogFragment progressDialog;
    public BluetoothInputStickActivity activityRef;
    public LabelListSelectFragment labelFragment;
    public Tag tag;

    /**
     * Creates a dialog up front so that showProgressDialog can call newInstance on it.
     */
    public BluetoothInputStickActivity() {
        progressDialog = new ProgressDialogFragment();
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.setSecure(this.getWindow());
        if (getIntent().getExtras() != null) {
            tag = getIntent().getExtras().getParcelable("tag");
        }

        activity = this;
        try {
            tagDatabase = new CredentialStore(this.getApplicationContext(), 3);
            themeId = tagDatabase.getKey(tag.getId()).flags;
            setTheme(ThemeResolver.resolve(tagDatabase.getKey(tag.getId()).flags, ThemeUtils.getThemeMode(this)));
        } catch (Exception e) {
            e.getLocalizedMessage();
            setTheme(ThemeResolver.resolve(themeId, ThemeUtils.getThemeMode(this)));
        }
        this.setContentView(R.layout.activity_evibluetooth);
        labelFragment = (LabelListSelectFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        pendingRequest = new Label(0, null, null, null, null);
        nfcMonitor = new LocationHelper(this, this);
        activityRef = this;
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        activity = this;
        // Both stores are opened again outside the try, so they exist even if the first
        // construction threw; labelDatabase is the one queried for label counts and lists.
        tagDatabase = new CredentialStore(this.getApplicationContext(), 3);
        labelDatabase = new CredentialStore(this.getApplicationContext(), 1);
        // Default cancel listener built with OperationMode.NONE, later used by showReadProgress.
        cancelListener = new ActivityCancelListener(0, activityRef, OperationMode.NONE);

        // Only a launch that carried a tag starts in PIN mode; the dialog's cancel listener here
        // is built with OperationMode.STOP instead of the default.
        if (getIntent().getExtras() != null && tag != null) {
            setState(OperationMode.PIN);
            showProgressDialog(true, new ActivityCancelListener(0, this, OperationMode.STOP),
                    activity.getResources().getString(R.string.progressDialog_title),
                    activity.getResources().getString(R.string.progressDialog_msg),
                    activity.getResources().getString(R.string.progress_waiting),
                    0
            );
            // The Application object is cast to DataDevice and shared; the tag must be stored on
            // it before NfcKeyStore is built from it.
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = tag;
            inputStickSession = new NfcKeyStore(dataDevice, tagDatabase);
        } else {
            setState(OperationMode.NONE);
            dismissProgress();
        }
    }

    @Override
    public final void onDestroy() {
        // Sends a RELEASE broadcast through AesUtils before teardown, pairing with the REQUEST
        // sent in onResume.
        Intent intent = new Intent();
        intent.putExtra("RELEASE", true);
        AesUtils.sendIntent(this, intent);
        super.onDestroy();
    }

    /**
     * Uses cancelListener, so it can only run after onCreate has built that listener.
     */
    public final void showReadProgress(int knownKeys) {
        String str3 = activity.getResources().getString(R.string.progress_waiting);
        String str2 = activity.getResources().getString(R.string.progressDialog_msg);
        showProgressDialog(true, this.cancelListener, activity.getResources().getString(R.string.menu_ama_read_label), str2, str3, 0);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.state == OperationMode.NONE) {
            return;
        }

        try {
            Tag scannedTag = intent.getParcelableExtra("android.nfc.extra.TAG");
            if (scannedTag == null) {
                return;
            }

            DataDevice previousDevice = dataDevice;
            if (previousDevice != null) {
                PairingKey.toHexString(previousDevice.tag.getId());
            }

            // A tag not in tagDatabase is handed to the new-tag screen with its UID, and the
            // current state and session stay unchanged.
            if (!tagDatabase.exists(scannedTag.getId())) {
                Intent intwo = new Intent(this, startActivity_newTag.class);
                intwo.putExtra("uid", scannedTag.getId());
                startActivity(intwo);
                return;
            }

            DataDevice application = (DataDevice) getApplication();
            dataDevice = application;
            application.tag = scannedTag;
            // If parsing fails, dataDevice already holds the new tag but inputStickSession still
            // belongs to the earlier one, and processState is not called.
            if (!DataDevice.parseTagData(application, AesUtils.readTagData(scannedTag, application))) {
                return;
            }

            inputStickSession = new NfcKeyStore(dataDevice, tagDatabase);
            processState();
        } catch (NfcException e) {
            DialogUtils.createMessage(activity, getResources().getString(R.string.remote_error_parsing)).show();
        }
    }

    /**
     * Each call replaces progressDialog with a new instance, so dismissProgress and updateProgress
     * act only on the latest one.
     */
    public final void showProgressDialog(boolean z, DialogInterface.OnCancelListener onCancelListener, String str, String str2, String str3, int i) {
        this.progressDialog = this.progressDialog.newInstance(this, true, onCancelListener, str, str2, str3, i);
        this.progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    public final void dismissProgress() {
        // The session is marked disconnected even when no dialog exists or it is already hidden.
        if (this.inputStickSession != null) this.inputStickSession.setConnected(false);
        if (this.progressDialog == null) return;
        if (this.progressDialog.getDialog() != null && this.progressDialog.getDialog().isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        nfcMonitor.start();
        Intent intent = new Intent();
        intent.putExtra("REQUEST", true);
        AesUtils.sendIntent(this, intent);
        Intent intentTwo = new Intent(this, getClass());
        // SINGLE_TOP delivers each scan to onNewIntent of this instance instead of starting
        // another one.
        intentTwo.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The PendingIntent must be mutable so the NFC system can add the tag extra read in
        // onNewIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentTwo, PendingIntent
                .FLAG_MUTABLE);
        IntentFilter[] intentFilter = new IntentFilter[0];
        // On a device without NFC the adapter is null, and no tag intents ever arrive.
        if (nfcAdapter != null) nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilter, null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        nfcMonitor.stop();
        // Foreground dispatch has to be turned off before the activity leaves the foreground,
        // matching onResume.
        if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);
    }

    public final void updateProgress(int i) {
        // Progress is applied only while the latest dialog is showing; otherwise the value is
        // dropped.
        if (this.progressDialog == null) return;
        if (this.progressDialog.getDialog() != null && this.progressDialog.getDialog().isShowing()) {
            this.progressDialog.setProgress(i);
        }
    }

    public final void processState() {
        try {
            // dispatch on the position of the current mode in OperationMode
            switch (this.state.ordinal()) {
                case 2:
                case 4:
                    // The state is reset before the fetch starts, so tags scanned while the task
                    // runs are ignored by onNewIntent.
                    setState(OperationMode.NONE);
                    new LabelFetchTask(this, new DispatchingCallbacks(14, this), inputStickSession, 0).execute();
                    return;
                case 3:
                    // The label read gets the last stored location, which stays null until
                    // onLocationChanged has fired. pendingRequest.name is null unless a label was
                    // chosen after onCreate.
                    nfcMonitor.requestLocation();
                    String labelText = pendingRequest.name;
                    new LabelReadTask(labelText, this, location).execute();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            DialogUtils.createMessage(activity, getResources().getString(R.string.remote_error_parsing)).show();
        }
    }

    /**
     * Example: with 3 labels stored for this tag, i equal to 3 fills the list, while i equal to 2
     * shows the unknown-label dialog and closes the activity.
     */
    public final void handleReadResult(int i) {
        try {
            MessageDialog messageDialog;
            if (i == -1) {
                messageDialog = DialogUtils.createMessage(activity, getResources().getString(R.string.toast_ma_err12));
            } else if (i == 0) {
                messageDialog = DialogUtils.createDialog(0, activity, getResources().getString(R.string.toast_ma_err10));
            } else if (this.labelDatabase.countLabels(this.dataDevice.tag.getId()) != i) {
                messageDialog = DialogUtils.createDialog(0, activity, getResources().getString(R.string.unknown_label_found));
            } else {
                byte[] tag = this.dataDevice.tag.getId();
                String[] typeLabel = {"PASS", "IOTA", "CRYPTO", "NOTE", "CLOUD"};
                // Only labels of these five types are listed, the same types handleResult can type
                // out.
                ArrayList<Label> arrayList = this.labelDatabase.getLabelsOfPidAndTypes(tag, typeLabel);
                labelFragment.filterItems(themeId, arrayList);
                return;
            }

            // Each of the three message cases closes the activity right after showing its dialog.
            messageDialog.show();
            finish();
        } catch (Exception e) {
            DialogUtils.createMessage(activity, getResources().getString(R.string.toast_ma_err12)).show();
            dismissProgress();
            finish();
        }
    }

    public final void handleResult(Map<String, String> map) {
        try {
            Intent intent = new Intent();
            intent.putExtra("CLEAR", true);
            // The CLEAR broadcast and dismissal happen before any check of the map, so they also
            // happen on a null map.
            AesUtils.sendIntent(activity, intent);
            dismissProgress();
            // The output options are those shown and chosen in the label list (prefs inputstick_*).
            outputMode = labelFragment.inputMode;
            tabCount = labelFragment.tabTime;
            appendNewline = labelFragment.enterEnabled;
            label = labelFragment.language;

            if (map == null) {
                DialogUtils.createMessage(activity, getResources().getString(R.string.error)).show();
                return;
            }

            // A missing "type" key makes equals throw, and the catch shows the generic error; a
            // type outside the four branches types nothing and shows no message.
            HashMap<String, String> dataMap = (HashMap) map;
            if (dataMap.get("type").equals("PASS") || dataMap.get("type").equals("CLOUD")) {
                outputCredentials((HashMap) map);
                return;
            }

            if (dataMap.get("type").equals("NOTE")) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(dataMap.get("data"));
                // Notes get the same optional trailing newline as every other output type.
                if (appendNewline) stringBuilder.append("\n");
                outputText(stringBuilder.toString());
                return;
            }

            if (dataMap.get("type").equals("CRYPTO")) {
                outputCrypto((HashMap) map);
                return;
            }

            if (dataMap.get("type").equals("IOTA")) {
                outputIota((HashMap) map);
                return;
            }
        } catch (Exception e) {
            DialogUtils.createMessage(activity, getResources().getString(R.string.error)).show();
        }
    }

    /**
     * Example with outputMode 2, id "bob" and tabCount 2: "bob", two tab characters, then the
     * password, and "\n" if appendNewline is set.
     */
    public final void outputCredentials(HashMap<String, String> map) {
        StringBuilder wrapper = new StringBuilder();
        switch (outputMode) {
            case 0:
                wrapper.append(map.get("id"));
                break;
            case 1:
                wrapper.append(map.get("password"));
                break;
            case 2:
                wrapper.append(map.get("id"));
                // Tabs are inserted only when the id is non-empty, so a missing id yields the
                // password alone.
                if (map.get("id") != null && map.get("id").length() > 0) {
                    for (int i = 0; i < tabCount; i++) wrapper.append("\t");
                }
                wrapper.append(map.get("password"));
                break;
        }
        if (appendNewline) wrapper.append("\n");
        outputText(wrapper.toString());
    }

    /**
     * Picks one of three ways to produce the text: the direct path when the inputstick_direct
     * preference is set and directBlocked is not, else the private-key path when hardwareMode is
     * set, else a derived address using compressData.
     */
    public final void outputCrypto(HashMap<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        String result;
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("inputstick_direct", false)
                && !directBlocked) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("inputstick_private", false)) {
                // The stored Base58 value is decoded; its first byte is read into version, and the
                // key slice skips that byte unless the coin type takes the first 32 bytes.
                byte[] bytes = Base58Codec.decode(map.get("number"));
                byte version = bytes[0];
                // Arrays.copyOfRange pads with zeros if the decoded array is shorter than the
                // requested range.
                byte[] key = Arrays.copyOfRange(bytes, 1, 33);
                int coinType = Integer.parseInt(map.get("data"));

                if (13 == coinType || WalletAddress.isEvmType(coinType)) {
                    key = Arrays.copyOfRange(bytes, 0, 32);
                }

                // For coin type 13 the 32-byte slice goes through ByteCodec with mode 2; coin type
                // 20 and EVM types use the stored string as is; all others are decoded and encoded
                // again with bitcoinj's Base58.
                if (13 == coinType) {
                    result = new String(ByteCodec.encode(2, key));
                    AppInfo2.check(result);
                } else {
                    if (20 == coinType || WalletAddress.isEvmType(coinType)) {
                        result = map.get("number");
                    } else {
                        result = Base58.encode(Base58Codec.decode(map.get("number")));
                    }
                    Base58Codec.decode(map.get("number"));
                }

                // The lookup list joins the Bitcoin-style and Ethereum-style coins and one added
                // entry with coin id 13, the id the special cases above test.
                ArrayList<CoinInfo> coinInfoList = WalletAddress.bitcoinCoins();
                coinInfoList.addAll(WalletAddress.ethereumCoins());

                ArrayList<CoinInfo> anotherCoinInfoList = new ArrayList<>();
                anotherCoinInfoList.add(new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0x00, 13));
                coinInfoList.addAll(anotherCoinInfoList);

                CoinInfo coinInfo = null;
                for (CoinInfo ci : coinInfoList) {
                    if (ci.coinId == coinType) {
                        coinInfo = ci;
                        break;
                    }
                }
                // An unknown coin type falls back to the first listed coin, so the 0x check below
                // still has a CoinInfo to test.
                if (coinInfo == null) {
                    coinInfo = coinInfoList.get(0);
                }
                // ECKey.fromPrivate gets the full decoded bytes for EVM coins and the 32-byte
                // slice otherwise, and is skipped for coin ids 12 and 13.
                if (12 != coinType && 13 != coinType) {
                    if (WalletAddress.isEvmCoin(coinInfo)) {
                        ECKey.fromPrivate(bytes);
                    } else {
                        ECKey.fromPrivate(key);
                    }
                }
                // EVM coins get a "0x" prefix on the text, so a stored EVM value is typed with
                // that prefix added.
                if (WalletAddress.isEvmCoin(coinInfo))
                    result = "0x" + result;
            } else {
                // With direct output on but private-key output off, an address is derived from the
                // map, compressed unless inputstick_compress is explicitly false.
                WalletAddress address = new WalletAddress(map);
                boolean z = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("inputstick_compress", true);
                result = address.getAddress(z);
            }
        } else if (hardwareMode) {
            byte[] bArr = Base58Codec.decode(map.get("number"));
            byte b = bArr[0];
            int parseInt = Integer.parseInt(map.get("data"));
            byte[] bArr2;
            if (13 == parseInt || WalletAddress.isEvmType(parseInt))
                bArr2 = Arrays.copyOfRange(bArr, 0, 32);
            else bArr2 = Arrays.copyOfRange(bArr, 1, 33);
            if (13 == parseInt) {
                result = new String(ByteCodec.encode(2, bArr2));
                AppInfo2.check(result);
            } else {
                if (20 == parseInt || WalletAddress.isEvmType(parseInt))
                    result = map.get("number");
                else result = Base58.encode(Base58Codec.decode(map.get("number")));
                Base58Codec.decode(map.get("number"));
            }

            ArrayList<CoinInfo> arrayList = WalletAddress.bitcoinCoins();
            arrayList.addAll(WalletAddress.ethereumCoins());
            ArrayList<CoinInfo> arrayList2 = new ArrayList<>();
            arrayList2.add(new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0, 13));
            arrayList.addAll(arrayList2);
            CoinInfo coinInfo = null;

            for (CoinInfo bVar : arrayList) {
                if (bVar.coinId == parseInt) {
                    coinInfo = bVar;
                    break;
                }
            }
            if (coinInfo == null) {
                coinInfo = arrayList.get(0);
            }
            if (12 != parseInt && 13 != parseInt) {
                if (WalletAddress.isEvmCoin(coinInfo))
                    ECKey.fromPrivate(bArr);
                else ECKey.fromPrivate(bArr2);
            }

            if (WalletAddress.isEvmCoin(coinInfo)) result = "0x" + result;
        } else {
            // Fallback when neither path applies: an address is derived using the compressData
            // field.
            WalletAddress address = new WalletAddress(map);
            boolean z = this.compressData;
            result = address.getAddress(z);
        }
        stringBuilder.append(result);
        if (appendNewline) stringBuilder.append("\n");
        outputText(stringBuilder.toString());
    }

    /**
     * The "seed" text is converted to bytes, unpacked into a 243-entry trit array by SeedCodec,
     * and typed back as the trit string.
     */
    public final void outputIota(HashMap<String, String> map) {
        StringBuilder wrapper = new StringBuilder();
        int[] trits = new int[243];
        SeedCodec.fromBytes(ByteToNatCodec.toBytes(map.get("seed")), trits);
        wrapper.append(SeedCodec.tritsToString(trits));
        if (appendNewline) wrapper.append("\n");
        outputText(wrapper.toString());
    }

    /**
     * A language index of 0 sends the text without a layout name; any other index passes the
     * chosen label language to AesUtils.sendText.
     */
    public final void outputText(String text) {
        if (AesUtils.getLanguageIndex(activity, label) == 0) {
            AesUtils.sendText(activity, text, null);
        } else {
            AesUtils.sendText(activity, text, label);
        }
    }

    /**
     * Storing STOP finishes the activity at once; every other mode only changes how onNewIntent
     * and processState behave.
     */
    public final void setState(OperationMode operationMode) {
        this.state = operationMode;
        if (this.state == OperationMode.STOP) {
            finish();
        }
    }

}
