/*
 * Reads records from an NFC tag's stored labels, builds text from the chosen record, and sends
 * that text to a tapped NFC tag. A tag tap arrives through onNewIntent, and mode decides what
 * processTag does with it: PIN or GUID fetches the labels, handleLabelRead fills the label list,
 * and handleResult turns the chosen record's values into outputText according to its type. The
 * result handlers then set mode to BEAM and show a wait dialog, so the next tap sends outputText
 * through NfcKeyExchangeTask. Foreground NFC dispatch and location updates run only between
 * onResume and onPause, and dismissProgressDialog also marks any open tag session as disconnected.
 */
package com.lorrobex.beam.activity;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.User.LabelListSelectFragment;
import com.lorrobex.app.startActivity_newTag;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;

import unnamed.AesUtils;
import unnamed.ActivityCancelListener;
import unnamed.AppInfo2;
import unnamed.BaseActivity;
import unnamed.BeamActivityCallback;
import unnamed.Base58Codec;
import unnamed.ByteCodec;
import unnamed.ByteToNatCodec;
import unnamed.CoinInfo;
import unnamed.CredentialStore;
import unnamed.DialogUtils;
import unnamed.Label;
import unnamed.LabelFetchTask;
import unnamed.LabelReadTask;
import unnamed.LocationHelper;
import unnamed.LocationUpdateListener;
import unnamed.MessageDialog;
import unnamed.NetUtils;
import unnamed.NfcException;
import unnamed.NfcKeyExchangeTask;
import unnamed.NfcKeyStore;
import unnamed.OperationMode;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.ProxyHandler;
import unnamed.SeedCodec;
import unnamed.ThemeResolver;
import unnamed.ThemeUtils;
import unnamed.WalletAddress;

public class EviBeamActivity extends BaseActivity implements LocationUpdateListener {
    /**
     * Set to 0 in the static initializer below.
     */
    public static final int defaultCode;

    /**
     * Drives what the next tag tap does: PIN or GUID starts a label fetch, READ reads the
     * chosen label, BEAM sends outputText, and NONE makes onNewIntent ignore tags.
     */
    public OperationMode mode;

    //In App Variables
    public EviBeamActivity context;

    // Persistence Variables
    public CredentialStore tagDatabase;
    /**
     * Holds labels per tag id; handleLabelRead counts them and lists those of the five supported
     * types.
     */
    public CredentialStore secondaryDatabase;

    //NFC Variables
    public NfcAdapter nfcAdapter;
    /**
     * The application object, cast; its tag field holds the tag the current session talks to, and
     * handleLabelRead reads it again.
     */
    public DataDevice dataDevice;
    /**
     * Session over dataDevice and tagDatabase, rebuilt for every accepted tag; it is set
     * disconnected on back press and whenever the progress dialog is dismissed.
     */
    public NfcKeyStore tagSession;

    /**
     * Cancel handler for the progress dialogs; onCreate builds it twice with the same arguments.
     */
    public ActivityCancelListener cancelListener;
    /**
     * The name of this record is the label path that READ mode reads.
     */
    public Label pendingRecord;
    /**
     * Latest fix from onLocationChanged, null until the first update arrives; it is handed to
     * LabelReadTask.
     */
    public Location location;
    /**
     * Source of location updates: started in onResume, stopped in onPause and when a READ starts.
     */
    public LocationHelper foregroundDispatcher;
    /**
     * Same instance as context; passed to the cancel listener.
     */
    public EviBeamActivity activityRef;

    //Label List Variables
    public LabelListSelectFragment labelListFragment;

    /**
     * Tag from the launching intent's "tag" extra; null when the activity starts without one.
     */
    public Tag tag;
    /**
     * Flags of the tag's key record, used to pick the theme and passed to the label list filter;
     * stays 0 when no record was found.
     */
    public int theme;

    //Settings Variables
    public int selectedType;
    /**
     * Copied with selectedType from the label list in handleResult; the number of tab characters
     * put between id and password when selectedType is 2.
     */
    public int tabCount;
    /**
     * Passed with outputText to DialogUtils.buildPayload when a BEAM tap happens.
     */
    public String password;

    //Intent Variables
    public boolean skipDirect;

    /**
     * When true, each text-building result handler ends outputText with a newline.
     */
    public boolean appendNewline;
    /**
     * Replaces the evikeyboard_private preference when the direct preference is off or skipDirect
     * is true: true emits key text, false an address.
     */
    public boolean keyboardPrivate;
    /**
     * Address compression choice for that same non-direct path.
     */
    public boolean compress;
    /**
     * Text built by the result handlers and sent on the next BEAM tap.
     */
    public String outputText;
    /**
     * Replaced by showProgressDialog with each new instance it shows.
     */
    public ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    public int retryCount = 0;
    public int attemptCount = 0;

    static {
        defaultCode = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        DialogUtils.applyWindowFlags(this.getWindow());

        /*************************************/
        //******     NFC Initialization      ******/
        /*************************************/

        if (getIntent().getExtras() != null)
            tag = getIntent().getExtras().getParcelable("tag");
        final Tag tagAux = tag;

        context = this;

        /*************************************/
        //******         Theme Loading       ******/
        //********************************************/

        try {
            // Without a tag extra, tagAux is null and getId throws, so the catch applies the
            // current theme field: 0, unless the first lookup already set it.
            tagDatabase = new CredentialStore(getApplicationContext(), 3);
            theme = tagDatabase.getKey(tagAux.getId()).flags;
            this.setTheme(ThemeResolver.resolve(tagDatabase.getKey(tagAux.getId()).flags, ThemeUtils.getThemeId(this)));
        } catch (Exception e) {
            e.getLocalizedMessage();
            this.setTheme(ThemeResolver.resolve(theme, ThemeUtils.getThemeId(this)));
        }

        setContentView(R.layout.activity_evibluetooth);

        // The fragment whose inputMode, tabTime and enterEnabled become the output options in
        // handleResult.
        labelListFragment = (LabelListSelectFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        final TextView textViewTitle = findViewById(R.id.TV_id);
        textViewTitle.setText(getResources().getString(R.string.eviKeyboard));

        final Intent fromNFC = getIntent();

        activityRef = this;
        cancelListener = new ActivityCancelListener(8, activityRef, OperationMode.NONE);
        // With a tag extra the activity starts in PIN mode and waits: the label fetch starts only
        // on the next tap, when onNewIntent reaches processTag. Without one, mode is NONE and
        // every tap is ignored.
        if (!(fromNFC.getExtras() == null) && !(tag == null)) {
            mode = OperationMode.PIN;
            showProgressDialog(true, cancelListener, context.getResources().getString(R.string.progressDialog_title), context.getResources().getString(R.string.progressDialog_msg), context.getResources().getString(R.string.progress_waiting), 0);
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = tag;
            tagSession = new NfcKeyStore(dataDevice, tagDatabase);
        } else {
            mode = OperationMode.NONE;
            dismissProgressDialog();
        }

        // Placeholder record, so READ mode has an object to take a name from.
        pendingRecord = new Label(0, null, null, null, null);
        // Registers this activity as the listener; updates only flow between onResume and onPause.
        foregroundDispatcher = new LocationHelper(this, this);
        activityRef = this;

        // Null on a device without NFC, which is why onResume and onPause check it.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        /************************************/
        //******     General Initialization      ******/
        /************************************/

        context = this;

        /*************************************/
        //******      Persistence Attributes     ******/
        /*************************************/

        tagDatabase = new CredentialStore(getApplicationContext(), 3);
        // Opened only here, after the theme lookup; handleLabelRead is its first user.
        secondaryDatabase = new CredentialStore(getApplicationContext(), 1);


        /*************************************/
        //******            Attributes          ******/
        /*************************************/

        cancelListener = new ActivityCancelListener(8, activityRef, OperationMode.NONE);

       
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // NONE is set while a label fetch runs, so taps during it are dropped.
        if (mode == OperationMode.NONE) {
            return;
        }

        try {
            Tag tagAux = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (null == tagAux) return;

            // BEAM sends to whatever tag is tapped, skipping the database lookup and data parsing
            // below.
            if (mode == OperationMode.BEAM) {
                processTag(tagAux);
                return;
            }

            if (dataDevice != null) {
                final String id = PairingKey.toHexString(dataDevice.tag.getId());
            }

            // An unknown tag id opens the new-tag screen with the raw id as "uid" and stops here.
            if (!tagDatabase.exists(tagAux.getId())) {
                Intent multiAdvIntent = new Intent(EviBeamActivity.this, startActivity_newTag.class);
                multiAdvIntent.putExtra("uid", tagAux.getId());
                startActivity(multiAdvIntent);
                return;
            }

            // The new tag replaces the shared one before its data is read, so the session built
            // below talks to it.
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = tagAux;

            // If the tag data cannot be parsed, the tap is dropped without a message.
            if (!DataDevice.parseTagData(dataDevice, AesUtils.readTagData(tagAux, dataDevice))) {
                return;
            }
            tagSession = new NfcKeyStore(dataDevice, tagDatabase);
            processTag(tagAux);
        } catch (NfcException e) {
            // Only NfcException is caught here; processTag handles its own errors.
            DialogUtils.messageDialog(context, getResources().getString(R.string.remote_error_parsing)).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Android requires foreground dispatch to be turned off before the activity leaves the
        // foreground.
        foregroundDispatcher.stop();

        if (null != nfcAdapter)
            nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        foregroundDispatcher.start();

        // SINGLE_TOP makes tag intents return to this instance's onNewIntent instead of starting a
        // new copy.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_MUTABLE lets the system add the tag extras to the intent.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);

        IntentFilter[] intentFiltersArray = new IntentFilter[]{};

        if (null != nfcAdapter) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, null);
        }


    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Marks the session disconnected before the dialog goes; dismissProgressDialog repeats
        // this.
        if (tagSession != null)
            tagSession.setConnected(false);

        dismissProgressDialog();
    }


    /**
     * Called with the chosen record's values. The options are read first because the handlers read
     * selectedType, tabCount or appendNewline. A "type" outside the five known ones does nothing
     * once the dialog is closed. A missing type, or a map that is not a HashMap, throws and shows
     * the error message.
     */
    public final void handleResult(Map values) {

        try {

            dismissProgressDialog();
            // The output options are those shown and chosen in the label list (prefs evikeyboard_*).
            selectedType = labelListFragment.inputMode;
            tabCount = labelListFragment.tabTime;
            appendNewline = labelListFragment.enterEnabled;
            if (values == null) {
                DialogUtils.messageDialog(context, getResources().getString(R.string.error)).show();
                return;
            }

            if (((HashMap) values).get("type").equals("PASS")) {
                handlePassResult((HashMap) values);
            } else if (((HashMap) values).get("type").equals("NOTE")) {
                // NOTE sends the "data" text as it is; for example, "hi" with appendNewline gives
                // "hi\n".
                StringBuilder keystrokesData = new StringBuilder();
                keystrokesData.append((String) ((HashMap) values).get("data"));
                if (appendNewline) keystrokesData.append("\n");
                outputText = keystrokesData.toString();
                mode = OperationMode.BEAM;

                showEvikeyboardWaitDialog();
            } else if (((HashMap) values).get("type").equals("CRYPTO")) {
                handleCryptoResult((HashMap) values);
            } else if (((HashMap) values).get("type").equals("IOTA")) {
                handleIotaResult((HashMap) values);
            } else if (((HashMap) values).get("type").equals("ELPAIR")) {
                handleElpairResult((HashMap) values);
            }
        } catch (Exception e) {
            DialogUtils.messageDialog(context, getResources().getString(R.string.error)).show();
        }

    }

    /**
     * Builds key text or an address string and queues it for BEAM. When the direct preference is
     * on and skipDirect is false, the choices come from preferences; otherwise keyboardPrivate and
     * compress decide. Both branches then run the same steps.
     */
    public final void handleCryptoResult(HashMap values) {
        StringBuilder keystrokesData = new StringBuilder();
        int type;
        byte[] decodedKey;
        CoinInfo coin = null;
        byte[] key;
        String target;
        WalletAddress address;
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("evikeyboard_direct", false) && !skipDirect) { //*****    EviKeyboard Directly    ******/
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("evikeyboard_private", false)) {
                // The "number" value is Base58 text, and "data" holds the numeric coin type.
                decodedKey = Base58Codec.decode((String) values.get("number"));
                byte symbol = decodedKey[0];

                type = Integer.parseInt((String) values.get("data"));

                // Type 13 and EVM types take the first 32 bytes; other types skip the leading
                // byte, so a 34-byte decoding gives bytes 1 to 32.
                if (type == 13 || WalletAddress.isEvmType(type))
                    key = Arrays.copyOfRange(decodedKey, 0, 32);
                else
                    key = Arrays.copyOfRange(decodedKey, 1, 33);


                // Type 13 encodes the 32 key bytes through ByteCodec mode 2 and passes the result
                // to AppInfo2.check. Type 20 and EVM types keep the original text, and all others
                // re-encode the decoded bytes as Base58.
                if (13 == type) {
                    target = new String(ByteCodec.encode(2, key));
                    AppInfo2.check(target);
                } else if (20 == type || WalletAddress.isEvmType(type)) {
                    target = (String) values.get("number");
                } else {
                    target = Base58.encode(Base58Codec.decode((String) values.get("number")));
                    decodedKey = Base58Codec.decode((String) values.get("number"));
                }
                // Searched in order: bitcoin coins, ethereum coins, then the type-13 Stellar
                // entry. The first matching coinId wins, and an unknown type falls back to the
                // first entry. The coin only decides the EVM handling.
                ArrayList<CoinInfo> coins = WalletAddress.bitcoinCoins();
                coins.addAll(WalletAddress.ethereumCoins());
                ArrayList<CoinInfo> extraCoins = new ArrayList<>();
                extraCoins.add(new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0, 13));
                coins.addAll(extraCoins);

                for (CoinInfo c : coins) { // Simple find
                    if (c.coinId == type) {
                        coin = c;
                        break;
                    }
                }
                if (coin == null)
                    coin = coins.get(0);

                // Types 12 and 13 skip this step. For other types the bytes go through
                // ECKey.fromPrivate, so a value it rejects throws into handleResult's catch.
                if (12 != type && 13 != type) {
                    if (WalletAddress.isEvmCoin(coin))
                        ECKey.fromPrivate(decodedKey);
                    else
                        ECKey.fromPrivate(key);
                }
                // EVM coins get a 0x prefix, so a target of "ab12" becomes "0xab12".
                if (WalletAddress.isEvmCoin(coin)) {
                    target = "0x" + target;
                }
            } else {
                // Address mode builds the address from the whole values map; compression defaults
                // to true when the preference is unset.
                address = new WalletAddress(values);
                boolean compressAddress = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("evikeyboard_compress", true);
                target = address.getAddress(compressAddress);
            }

        } else {
            // Same steps as the direct branch above, with the fields in place of the preferences.
            if (keyboardPrivate) {
                decodedKey = Base58Codec.decode((String) values.get("number"));
                byte symbol = decodedKey[0];

                type = Integer.parseInt((String) values.get("data"));

                if (type == 13 || WalletAddress.isEvmType(type))
                    key = Arrays.copyOfRange(decodedKey, 0, 32);
                else
                    key = Arrays.copyOfRange(decodedKey, 1, 33);


                if (13 == type) {
                    target = new String(ByteCodec.encode(2, key));
                    AppInfo2.check(target);
                } else if (20 == type || WalletAddress.isEvmType(type)) {
                    target = (String) values.get("number");
                } else {
                    target = Base58.encode(Base58Codec.decode((String) values.get("number")));
                    decodedKey = Base58Codec.decode((String) values.get("number"));
                }
                ArrayList<CoinInfo> coins = WalletAddress.bitcoinCoins();
                coins.addAll(WalletAddress.ethereumCoins());
                ArrayList<CoinInfo> extraCoins = new ArrayList<>();
                extraCoins.add(new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0, 13));
                coins.addAll(extraCoins);

                for (CoinInfo c : coins) { // Simple find
                    if (c.coinId == type) {
                        coin = c;
                        break;
                    }
                }
                if (coin == null)
                    coin = coins.get(0);

                if (12 != type && 13 != type) {
                    if (WalletAddress.isEvmCoin(coin))
                        ECKey.fromPrivate(decodedKey);
                    else
                        ECKey.fromPrivate(key);
                }
                if (WalletAddress.isEvmCoin(coin)) {
                    target = "0x" + target;
                }
            } else {
                // Here compress comes from the field, not from the preference.
                address = new WalletAddress(values);

                target = address.getAddress(compress);
            }
        }

        keystrokesData.append(target);


        if (appendNewline) keystrokesData.append("\n");
        outputText = keystrokesData.toString();
        mode = OperationMode.BEAM;

        showEvikeyboardWaitDialog();

    }

    /**
     * Sends two byte arrays through DialogUtils.sendKeys, the 8-byte device seed and the decoded
     * "key", then switches to BEAM and shows the wait dialog.
     */
    public final void handleElpairResult(HashMap values) {

        byte[][] data = new byte[2][];
        final long seed = AesUtils.getDeviceSeed(context);
        final char[] HEX_CHARS = NetUtils.HEX_CHARS;

        // putLong writes the seed big-endian into the first 8 of the 16 bytes, so the copy is
        // exactly the seed; a seed of 1 gives seven zero bytes, then 1.
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(seed);
        byte[] prenik_temp = Arrays.copyOfRange(buffer.array(), 0, 8);

        data[0] = prenik_temp;
        // The key is URL-safe Base64 without padding or line breaks.
        data[1] = Base64.decode((String) values.get("key"), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

        DialogUtils.sendKeys(data);
        mode = OperationMode.BEAM;

        showEvikeyboardWaitDialog();


    }

    /**
     * Builds outputText from the "seed" value and queues it for BEAM.
     */
    public final void handleIotaResult(HashMap values) {

        StringBuilder keystrokesData = new StringBuilder();

        // Filled by fromBytes from the parsed seed and then turned into words.
        int[] indices = new int[243];

        SeedCodec.fromBytes(ByteToNatCodec.parseSeed((String) values.get("seed")), indices);

        keystrokesData.append(SeedCodec.tritsToString(indices));

        if (appendNewline) keystrokesData.append("\n");
        outputText = keystrokesData.toString();
        mode = OperationMode.BEAM;

        showEvikeyboardWaitDialog();


    }


    /**
     * A selectedType of 0 sends the id, 1 the password and 2 both; any other value leaves only the
     * optional newline. For example, type 2 with id "bob", tabCount 2, password "pw" and
     * appendNewline gives "bob\t\tpw\n".
     */
    public final void handlePassResult(HashMap values) {

        StringBuilder keystrokesData = new StringBuilder();
        if (selectedType == 0) {
            if (values.get("id") != null)
                keystrokesData.append((String) values.get("id"));
        } else if (selectedType == 1) {
            // StringBuilder appends a null password as the text "null".
            keystrokesData.append((String) values.get("password"));
        } else if (selectedType == 2) {
            // A null id is left out.
            if (values.get("id") != null)
                keystrokesData.append((String) values.get("id"));
            // Tabs follow only a non-empty id, so an empty id gives just the password.
            if (values.get("id") != null && ((String) values.get("id")).length() > 0)
                for (int i = 0; i < tabCount; i++)
                    keystrokesData.append("\t");
            keystrokesData.append((String) values.get("password"));
        }
        if (appendNewline) keystrokesData.append("\n");
        outputText = keystrokesData.toString();
        mode = OperationMode.BEAM;

        showEvikeyboardWaitDialog();


    }


    /**
     * Carries out the step that mode selects for the tapped tag; any exception shows the
     * parse-error message.
     */
    public final void processTag(Tag tag) {

        try {
            switch (mode) {
                case PIN:
                case GUID:

                    // Mode goes to NONE before the fetch starts, so onNewIntent ignores taps until
                    // mode is set again, as the result handlers do with BEAM.
                    mode = OperationMode.NONE;
                    LabelFetchTask readLabel = new LabelFetchTask(this, new ProxyHandler(this), tagSession, 0);
                    readLabel.execute();

                    break;

                case READ:
                    // Location updates stop before the read, and the last known fix goes along
                    // with the label path.
                    foregroundDispatcher.stop();
                    String labelPath = pendingRecord.name;
                    LabelReadTask readTagLabelTask = new LabelReadTask(labelPath,this, location);
                    readTagLabelTask.execute();
                    break;
                case BEAM:
                    // BEAM returns without changing mode, so each later tap sends the same payload
                    // again.
                    dismissProgressDialog();
                    NfcKeyExchangeTask keyboardTask = new NfcKeyExchangeTask(this, tag, new BeamActivityCallback(this), DialogUtils.buildPayload(password, outputText));
                    keyboardTask.execute();
                    return;


                case NONE:
                default:
                    return;
            }
        } catch (Exception e) {
            DialogUtils.messageDialog(context, getResources().getString(R.string.remote_error_parsing)).show();
        }
    }

    // Shows the labels of the tag when their count matches the status, otherwise an error message
    public final void handleLabelRead(int status) {

        try{
            MessageDialog dialog;
            String content;

            // -1 and 0 are error statuses with their own messages; any other value is the label
            // count expected for this tag.
            if (status == -1) {
                    dialog = DialogUtils.messageDialog(context, getResources().getString(R.string.toast_ma_err12));
            } else if (status == 0) {
                dialog = DialogUtils.messageDialogWithType(0, context, getResources().getString(R.string.toast_ma_err10));
            } else {

                //Proceed with operation
                long failCount = secondaryDatabase.countLabels(dataDevice.tag.getId());

                // On a match, the list shows only the five result types and the activity stays
                // open; every other path shows a dialog and finishes.
                if (failCount == status) {
                    byte[] pid = dataDevice.tag.getId();


                    String[] searchFilter;
                    searchFilter = new String[]{"PASS", "IOTA", "CRYPTO", "NOTE", "ELPAIR"};

                    ArrayList<Label> labels = secondaryDatabase.getLabelsOfPidAndTypes(pid, searchFilter);
                    labelListFragment.filterItems(theme, labels);
                    return;
                } else {

                    dialog = DialogUtils.messageDialogWithType(0, context, getResources().getString(R.string.unknown_label_found));
                }

            }
            dialog.show();
            finish();
        }catch (Exception e){

            // Any failure here, including a null dataDevice, closes the activity with the same
            // message as status -1.
            DialogUtils.messageDialog(context, getResources().getString(R.string.toast_ma_err12)).show();
            dismissProgressDialog();
            finish();
        }

    }


    /****************************************/
    //******        LOCATION MANAGEMENT       ******/
    /****************************************/

    @Override
    public final void onLocationChanged(Location location) {
        // Kept for the next READ.
        this.location = location;
    }




    /****************************************/
    //******        DIALOG MANAGEMENT         ******/
    /****************************************/

    public final void showProgressDialog(boolean canBeCanceled, DialogInterface.OnCancelListener cancelListener, String title, String message, String status, int max) {
        // Each call shows a new instance under the tag "displayProgressDialog" and keeps it in
        // progressDialog, so later update and dismiss calls reach it.
        progressDialog = progressDialog.newInstance(this, true, cancelListener, title, message, status, max);
        progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    public final void updateProgressDialog(int progress) {
        // Progress is only set on a dialog that is currently showing.
        if (progressDialog == null || progressDialog.getDialog() == null || !progressDialog.getDialog().isShowing())
            return;
        progressDialog.setProgress(progress);
    }

    public final void dismissProgressDialog() {

        // The session is marked disconnected even when no dialog is showing.
        if (tagSession != null)
            tagSession.setConnected(false);

        if (progressDialog == null) return;
        if (progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
        }

    }

    public final void showEvikeyboardWaitDialog() {
        String waitMsg = context.getResources().getString(R.string.wait_evikeyboard);
        String goodMsg = context.getResources().getString(R.string.data_ready_evikeyboard);

        // Shown once a result handler has set BEAM; cancelling it goes to cancelListener.
        showProgressDialog(true, cancelListener, waitMsg, goodMsg, context.getResources().getString(R.string.progress_waiting), 0);
    }
    public final void showReadLabelDialog(int status) {
        String read_label_msg = context.getResources().getString(R.string.progress_waiting);
        String progress_label_msg = context.getResources().getString(R.string.progressDialog_msg);

        // Uses the read-label title with the generic progress texts.
        showProgressDialog(true, cancelListener, context.getResources().getString(R.string.menu_ama_read_label), progress_label_msg, read_label_msg, 0);
    }

}
