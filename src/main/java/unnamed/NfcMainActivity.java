/*
 * Drives one tag-bound screen that reacts to NFC taps according to a shared operation state. Menu
 * choices, toolbar events and scanned QR maps either open an entry dialog, preset through static
 * fields on the dialog classes, or set currentState together with pendingMap, pendingKeyData,
 * pendingLabel or pendingAction and then show a waiting prompt. The next tag delivered through
 * foreground dispatch reaches onNewIntent. It reads that tag into the DataDevice application
 * object, rebuilds the key store, rebinds the authentication dialog, and then branches on the
 * ordinal of currentState to start a background read or write task, open a dialog or launch
 * another activity. The branches that use a pending value copy it and null the field before
 * starting their task, so a prepared operation is consumed by one tap. The position stored for the
 * tag's UID selects the theme, the arrow buttons and which toolbar options are allowed.
 */
package unnamed;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import androidx.core.content.res.ResourcesCompat;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.lorrobex.Bluetooth.BluetoothInputStickActivity;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.NetworkManage.services.ServersService;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.startActivity_newTag;
import com.lorrobex.beam.activity.EviBeamActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Activity principale de l'application gérant les interactions NFC
 * avec les badges.
 */
public abstract class NfcMainActivity extends BaseActivity implements KeyStoreProvider, DialogCallbacks, LocationUpdateListener, ChangeListener {
    /**
     * Set once this activity object has started the server service, so the auto-login step in
     * onCreate does not start it a second time for the same instance.
     */
    public boolean serversServiceStarted;
    /**
     * Created empty in onCreate and replaced through newInstance on every showProgressDialog call.
     * It must be non-null before any prompt is shown, because newInstance is called on the
     * existing object.
     */
    public ProgressDialogFragment progressDialog;
    /**
     * The operation the next NFC tap performs. onNewIntent switches on its ordinal, and NONE means
     * a tap only reads the tag and starts nothing.
     */
    public OperationMode currentState;
    /**
     * Raw key identifier used when pendingAction is 4. processPendingLabel takes it, clears it and
     * accepts only 20 or 52 bytes.
     */
    public byte[] pendingKeyData;
    /**
     * Record handed to WriteDataTask by the ordinal-8 tap branch; onCreate creates a fresh one.
     */
    public BlockchainEntry payloadRecord;
    /**
     * Label read by processPendingLabel when pendingAction is not 4. The unlock paths set it to
     * null before arming their state.
     */
    public String pendingLabel;
    /**
     * When non-null, showKeyQrCode stores the key bundle, its Base64 text and its QR image in this
     * fragment.
     */
    public AsymmetricKeyDialogFragment keyDetailFragment;
    /**
     * Label-loading dialog opened by the beam and QR-load paths. Key bundles reach it only while
     * it is added, but symmetric-key maps for pendingAction 4 are handed to it without that check.
     */
    public LoadLabelFromQrDialog loadLabelDialog;
    /**
     * Last non-null fix from onLocationChanged, handed to each LabelReadTask; it stays null until
     * a fix arrives.
     */
    public Location location;
    /**
     * Started in onResume and stopped in onPause and after the first location callback.
     */
    public LocationHelper locationHelper;
    /**
     * Key store built from the DataDevice and tagStore. It is rebuilt on each tap that gets past
     * the checks in onNewIntent, disconnected by dismissDialogs and onBackPressed, and returned by
     * getKeyStore.
     */
    public NfcKeyStore operationGuard;
    /**
     * Application object cast to DataDevice. Its tag field is the tag this screen currently works
     * on, and most taps replace it.
     */
    public DataDevice dataDevice;
    /**
     * "0x"-prefixed hex UID of the tag this screen shows. The ordinal-8 branch refuses to write
     * when the tapped tag's UID differs from it.
     */
    public String tagUidHex;
    /**
     * Store opened with argument 3. Its exists and getKey results on a UID decide whether a tag is
     * known and which position it has.
     */
    public CredentialStore tagStore;
    /**
     * Store opened with argument 1 and used for label lookups: the duplicate-label check of DIRECT
     * maps and resolving a 52-byte key id to a label.
     */
    public CredentialStore tagRepositoryAlt;
    public Context appContext;
    /**
     * Singleton from AdminAuthDialog.getInstance. onCreate resets it, and it is rebound to the key
     * store on each handled tap.
     */
    public AdminAuthDialog adminAuthDialog;
    public NfcAdapter nfcAdapter;
    /**
     * Self reference set in onCreate; startAuthentication builds its cancel listener on it.
     */
    public NfcMainActivity activity;
    public int state;
    /**
     * Map waiting for the next tap. The data, status, PIN and credential write branches take it
     * and null it before starting their task.
     */
    public Map pendingMap;
    /** The label a screen sent back here to be written again (extra "map"): it is rewritten in its slot. */
    public String editedLabel;
    /**
     * Back-style arrow. It is shown with a chevron only for positions whose
     * DialogUtils.showBackArrow entry is true, and is GONE otherwise.
     */
    public ImageButton labelArrowButton;
    public ImageButton optionArrowButton;
    /**
     * Receives every touch event before normal dispatch.
     */
    public GestureForwarder gestureForwarder;
    public ImageButton privateButton;
    /**
     * Position read from the stored key's flags for the current tag. It indexes
     * DialogUtils.showBackArrow and needsUnlock and is written into maps as "pos" or "model".
     */
    public int currentPosition;
    /**
     * Tag remembered when the unlock menu path or fullkey removal starts.
     */
    public Tag selectedTag;
    /**
     * UID of the tag tapped in the ordinal-24 branch; the ordinal-6 branch hashes it and clears
     * it.
     */
    public byte[] fullKeyId;
    public PermissionHelper permissionHelper;
    /**
     * Code choosing how read data is used. 4 sends key data and symmetric maps to the label
     * dialog, 5 accepts a key bundle, and 6 or 7 route a FULLKEY map to unlock or removal.
     * handleDeviceMap sets it to 1 after that routing.
     */
    public int pendingAction;
    /**
     * Starts as KeyBundle(1). onKeyRead replaces it when a bundle arrives for pendingAction 5
     * before the label dialog is added.
     */
    public KeyBundle keyBundle = new KeyBundle(1);
    /** The RSA key pair generated last; the WRITE_RSA tap writes it to the token. */
    public KeyBundle lastTask;
    /**
     * When set, onResume clears it and reapplies the theme only if themeVariant no longer equals
     * ThemeUtils.getThemeId.
     */
    public boolean themeChanged = false;
    public int themeVariant = 0;

    /**
     * Convertit un tableau d'octets en chaîne hexadécimale.
     *
     * @param bArr Tableau d'octets à convertir
     * @return Représentation hexadécimale (commençant par "0x"), ou null si le tableau est vide
     */
    public static String bytesToHex(byte[] bArr) {
        // Each byte becomes two lower-case digits after "0x". The & 15 drops the sign bits that
        // >>> leaves on a negative byte. For example {0x1A, (byte) 0xF0} gives 1 and 10, then 15
        // and 0, so "0x1af0".
        StringBuilder sb = new StringBuilder("0x");
        // A null array also takes the null return, not only an empty one.
        if (bArr != null && bArr.length > 0) {
            char[] cArr = new char[2];
            for (int i = 0; i < bArr.length; i++) {
                cArr[0] = Character.forDigit((bArr[i] >>> 4) & 15, 16);
                cArr[1] = Character.forDigit(bArr[i] & 0xf, 16);
                System.out.println(cArr);
                sb.append(cArr);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Affiche un dialogue de progression non annulable à partir d'identifiants de chaînes.
     */
    public final void showMessageDialog(int i, int i2, int i3, int i4) {
        // Non-cancelable variant. The first three ints are string resource ids resolved through
        // appContext, and the last int is passed through unchanged. appContext is only set in
        // onCreate, so this cannot run before it.
        showProgressDialog(false, (DialogInterface.OnCancelListener) new ActivityCancelListener(1, this, OperationMode.NONE), appContext.getResources().getString(i), appContext.getResources().getString(i2), appContext.getResources().getString(i3), i4);
    }

    /**
     * Initialise et affiche le dialogue de progression.
     */
    public final void showProgressDialog(boolean z, DialogInterface.OnCancelListener onCancelListener, String str, String str2, String str3, int i) {
        // Any open progress dialog is dismissed first, which also disconnects the key store, so
        // only one such dialog is shown at a time.
        dismissDialogs();
        // newInstance is called on the current instance, so progressDialog must already be
        // non-null, as onCreate ensures.
        this.progressDialog = this.progressDialog.newInstance(this, z, onCancelListener, str, str2, str3, i);
        this.progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    /**
     * Met à jour la progression du dialogue.
     */
    public final void updateProgress(int i) {
        // Only has an effect on the instance most recently made by showProgressDialog.
        this.progressDialog.setProgress(i);
    }

    /**
     * Affiche une fenêtre demandant à l'utilisateur d'approcher la fullkey
     */
    public final void showFullKeyPrompt() {
        // Cancelable prompt whose cancel listener carries OperationMode.NONE. Callers set
        // currentState after this call, because showing the prompt does not change the state.
        showProgressDialog(true, (DialogInterface.OnCancelListener) new ActivityCancelListener(1, this, OperationMode.NONE), appContext.getResources().getString(R.string.Present_the_FullKey), appContext.getResources().getString(R.string.menu_ama_waiting_fullkey), appContext.getResources().getString(R.string.progress_waiting), 0);
    }

    /**
     * Démarre l'authentification de l'utilisateur.
     */
    public final void startAuthentication() {
        // AUTH is set before the dialog opens. The dialog receives the current tag's UID, and its
        // cancel listener, built on activity, carries NONE.
        this.currentState = OperationMode.AUTH;
        this.adminAuthDialog.show(this, appContext.getResources().getString(R.string.message_toolbar_Authentication), null, new UserRef(0, this), new AuthDismissListener(this), new ActivityCancelListener(3, this.activity, OperationMode.NONE), this.dataDevice.tag.getId());
    }

    /**
     * Transmet la clé asymétrique lue au dialogue d'affichage (QR code) et au dialogue de lecture.
     */
    public final void showKeyQrCode(KeyBundle bundle) {
        AsymmetricKeyDialogFragment dialogFragment = this.keyDetailFragment;
        if (dialogFragment != null) {
            dialogFragment.keyBundle = bundle;
            if (bundle != null) {
                // Android Base64 flag value 11 is URL_SAFE | NO_WRAP | NO_PADDING. The same flags
                // decode the text back for the QR payload, so the two calls must stay in step.
                if ((dialogFragment.encodedKey = Base64.encodeToString(DialogUtils.encodeKeyBundle(bundle), 11)) != null) {
                    dialogFragment.shareDisplayLayout.setVisibility(View.VISIBLE);
                    dialogFragment.saveFidelityCardButton.setVisibility(View.GONE);
                    dialogFragment.loadEncryptionButton.setVisibility(View.GONE);
                    dialogFragment.displayLayout.setVisibility(View.VISIBLE);
                    // A barcode is drawn only when keyData is a non-empty byte array. Otherwise
                    // the display layout is shown without an image.
                    byte[] payload = (byte[]) bundle.keyData;
                    if (payload != null && payload.length > 0) {
                        try {
                            // QR generation failures are swallowed, and the barcode view is cleared
                            // and hidden.
                            Bitmap bitmap = NetUtils.encodeBitmap(ByteUtil.toText(Base64.decode(dialogFragment.encodedKey, 11)), 512, 512,
                                    dialogFragment.requireContext().getColor(R.color.fmt_background_light), BarcodeFormat.QR_CODE);
                            dialogFragment.barcodeView.setImageBitmap(bitmap);
                            dialogFragment.barcodeView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            dialogFragment.barcodeView.setImageBitmap(null);
                            dialogFragment.barcodeView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Reached only when the Base64 text is null; the warning uses the static host
                    // activity's application context.
                    DialogUtils.createWarningDialog(0, AsymmetricKeyDialogFragment.hostActivity.getApplicationContext(), dialogFragment.requireContext().getString(R.string.toast_ma_reading_key)).show();
                }
            } else {
                // A null bundle shows an error here, but it is still passed on to the label dialog
                // below.
                DialogUtils.createErrorDialog(AsymmetricKeyDialogFragment.hostActivity.getApplicationContext(), dialogFragment.requireContext().getString(R.string.error)).show();
            }
        }
        // The label dialog receives the bundle, null included, whether or not the detail fragment
        // exists.
        androidx.fragment.app.Fragment fragment = this.loadLabelDialog;
        if (fragment != null && fragment.isAdded()) {
            this.loadLabelDialog.onKeyBundle(bundle);
        }
    }

    /**
     * Demande à l'utilisateur de choisir la fullkey à supprimer.
     */
    public final void promptFullKeyRemoval() {
        // Open dialogs are closed first. The current tag is kept in selectedTag before a FULLKEY
        // list opens, and its choice goes to ProgressCallback.
        dismissDialogs();
        this.selectedTag = this.dataDevice.tag;
        LabelListDialogFragment keyListDialog = new LabelListDialogFragment();
        keyListDialog.setup(this, this.dataDevice, "FULLKEY", appContext.getResources().getString(R.string.delete_user), new ProgressCallback(this));
        keyListDialog.show(getSupportFragmentManager(), "getFullkeyForRemove");
    }

    /**
     * Applique le thème correspondant à une carte.
     *
     * @param i Position de la carte
     */
    public final void applyTheme(int i) {
        // The theme is resolved from the card position and the user's theme id. setTheme has to
        // come before setContentView so the new layout inflates with it.
        int resolveTheme = ThemeResolver.resolveTheme(i, ThemeUtils.getThemeId(this));
        setTheme(resolveTheme);
        // Any exception while inflating or wiring the views is swallowed. The window step below
        // still runs, and the buttons may stay unset.
        try {
            setContentView(R.layout.activity_main);
            this.labelArrowButton = findViewById(R.id.IV_arrow_label);
            this.optionArrowButton = findViewById(R.id.IV_arrow_option);
            this.privateButton = findViewById(R.id.IV_private);
            // The option arrow is hidden and made unclickable rather than removed, so the layout
            // keeps its space.
            if (TagFragment.isOptionEnabled(this, i)) {
                this.optionArrowButton.setVisibility(View.VISIBLE);
                this.optionArrowButton.setClickable(true);
            } else {
                this.optionArrowButton.setVisibility(View.INVISIBLE);
                this.optionArrowButton.setClickable(false);
            }
            if (DialogUtils.showBackArrow[i]) {
                Resources resources = getResources();
                // The chevron is loaded with a separate Theme so that theme attributes in the
                // drawable resolve against the card's style.
                Resources.Theme themeNewTheme = getResources().newTheme();
                themeNewTheme.applyStyle(ThemeResolver.resolveTheme(i, ThemeUtils.getThemeId(this)), false);
                Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_chevron_left, themeNewTheme);
                this.labelArrowButton.setImageDrawable(drawable);
            } else {
                this.labelArrowButton.setVisibility(View.GONE);
            }
            setupButtons();
        } catch (Exception e) {
        }
        // Only positions 0–9, 12, 13, 18, 19 and 26–30 get the window flags and the pre-draw
        // listener. For example 11 returns here, and 27 continues.
        if ((i < 0 || i > 9) && i != 12 && i != 13 && i != 18 && i != 19 && i != 26 && i != 27 && i != 28 && i != 29 && i != 30) {
            return;
        }
        DialogUtils.applyWindowFlags(this);
        View decorView = getWindow().getDecorView();
        Callback2 callback = new Callback2(this, 0);
        PreDrawRunnable preDrawRunnable = new PreDrawRunnable(decorView, callback);
        // Callback2 is run through PreDrawRunnable before the decor view's next draw.
        decorView.getViewTreeObserver().addOnPreDrawListener(preDrawRunnable);
    }

    /**
     * Lit la carte NFC et initialise les données associées.
     *
     * @param tag Tag NFC scanné
     */
    public final void readTag(Tag tag) {
        int tagPosition;
        try {
            // A new store is opened on every read. A UID without a stored key, or any other
            // failure, finishes the activity before the theme changes.
            this.tagStore = new CredentialStore(getApplicationContext(), 3);
            // The stored key's flags value is the card position. It goes both to currentPosition
            // and to applyTheme.
            tagPosition = this.currentPosition = this.tagStore.getKey(tag.getId()).flags;
        } catch (Exception e) {
            finish();
            return;
        }
        applyTheme(tagPosition);
    }

    /**
     * Traite les données en attente après un tap NFC.
     */
    public final void processPendingLabel() {
        // The field is cleared before use so a later tap cannot reuse the same key id.
        byte[] bArr = this.pendingKeyData;
        this.pendingKeyData = null;
        // With pendingAction 4, pendingKeyData must be non-null, since its length is read.
        if (this.pendingAction == 4) {
            dismissDialogs();
            // 52 bytes are split into a 20-byte id (0–19) and a 32-byte rest (20–51) for
            // findLabelByKey, and 20 bytes are used as they are. Any other length, for example 32,
            // only shows an error.
            if (bArr.length == 52) {
                new LabelReadTask(this.tagRepositoryAlt.findLabelByKey(this.dataDevice.tag.getId(), Arrays.copyOfRange(bArr, 0, 20), Arrays.copyOfRange(bArr, 20, bArr.length)), this, this.location).execute(new Void[0]);
                return;
            } else if (bArr.length != 20) {
                DialogUtils.createMessageDialog(0, this.appContext, getResources().getString(R.string.error)).show();
                return;
            } else {
                new LabelReadTask(bArr, this, this.location).execute(new Void[0]);
                return;
            }
        }
        // Other actions read by label. pendingLabel may be null here, because the unlock paths
        // clear it.
        String str = this.pendingLabel;
        this.pendingLabel = null;
        new LabelReadTask(str, this, this.location).execute(new Void[0]);
    }

    /**
     * Traite un intent NDEF (Beam NFC).
     */
    public final void handleBeamIntent(Intent intent) {
        // Only NDEF_DISCOVERED intents are handled. Other intents arriving in BEAM state are
        // ignored, and the state stays BEAM.
        if ("android.nfc.action.NDEF_DISCOVERED".equals(intent.getAction())) {
            // The payload of the first record of the first NDEF message is converted with flag 11.
            // The text reaches the new dialog through its static lastScannedData, set before show.
            String base64 = ByteToNatCodec.toBase64(11, ((NdefMessage) intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES")[0]).getRecords()[0].getPayload());
            LoadLabelFromQrDialog loadLabelFromQrDialog = new LoadLabelFromQrDialog();
            LoadLabelFromQrDialog.activity = this;
            LoadLabelFromQrDialog.lastScannedData = base64;
            this.loadLabelDialog = loadLabelFromQrDialog;
            loadLabelFromQrDialog.show(getSupportFragmentManager(), "readNewLabelDialog");
            // The waiting prompt is dismissed after the new dialog is shown, which also
            // disconnects the key store.
            dismissDialogs();
        }
    }

    /**
     * Gère la sélection d'une option de menu (valeur commençant à 1).
     */
    public final void handleMenuOption(int i) {
        // throw null raises a NullPointerException, so 0 is rejected. Values are 1-based: i = 13
        // gives index 12, the full-key prompt. Indexes 0, 1, 9, 23, 29–36 and anything above 38 do
        // nothing.
        if (i == 0) {
            throw null;
        }
        int index = i - 1;
        switch (index) {
            case 2: {
                // Entry dialogs read their presets from static fields. The menu paths null those
                // fields so the dialog opens empty, while handleScannedMap fills them from a
                // scanned map.
                LoadLabelFromQrDialog loadLabelFromQrDialog = new LoadLabelFromQrDialog();
                LoadLabelFromQrDialog.activity = this;
                LoadLabelFromQrDialog.lastScannedData = null;
                this.loadLabelDialog = loadLabelFromQrDialog;
                loadLabelFromQrDialog.show(getSupportFragmentManager(), "readNewLabelDialog");
                return;
            }
            case 3: {
                String str = LoginDialogFragment.prefillLabel;
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment dialogLoginDialogFragment = new LoginDialogFragment();
                LoginDialogFragment.prefillLabel = null;
                LoginDialogFragment.prefillPassword = null;
                LoginDialogFragment.prefillLogin = null;
                dialogLoginDialogFragment.show(getSupportFragmentManager(), "AddSymmetricEncryption");
                return;
            }
            case 4: {
                String str2 = SettingsFragment.prefillLabel;
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment dialogSettingsFragment = new SettingsFragment();
                SettingsFragment.prefillLabel = null;
                SettingsFragment.prefillSecondKey = null;
                SettingsFragment.prefillFirstKey = null;
                dialogSettingsFragment.show(getSupportFragmentManager(), "AddSymmetricEncryption");
                return;
            }
            case 5: {
                String str3 = CardFragment.prefillLabel;
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment dialogCardFragment = new CardFragment();
                CardFragment.prefillLabel = null;
                CardFragment.prefillPassword = null;
                CardFragment.prefillId = null;
                dialogCardFragment.show(getSupportFragmentManager(), "showAddCloudKey");
                return;
            }
            case 6:
                // The prompt is shown before SCAN_EVPAIR is set. In that state the next tap keeps
                // the current DataDevice tag in onNewIntent and still runs when the tapped tag is
                // unknown.
                showProgressDialog(true, (DialogInterface.OnCancelListener) new ActivityCancelListener(1, this, OperationMode.NONE), appContext.getResources().getString(R.string.Present_the_evitoken), appContext.getResources().getString(R.string.menu_ama_waiting_evitoken), appContext.getResources().getString(R.string.progress_waiting), 0);
                this.currentState = OperationMode.SCAN_EVPAIR;
                return;
            case 7: {
                BaseDialogFragment dialogAddCardFormFragment = new AddCardFormFragment();
                BaseDialogFragment2.hostActivity = this;
                AddCardFormFragment.prefilledLabel = null;
                AddCardFormFragment.prefilledIdentifier = null;
                AddCardFormFragment.prefilledCardNumber = null;
                AddCardFormFragment.prefilledExpirationMonth = null;
                AddCardFormFragment.prefilledExpirationYear = null;
                AddCardFormFragment.prefilledCvv = null;
                dialogAddCardFormFragment.show(getSupportFragmentManager(), "AddCreditCardDialog");
                return;
            }
            case 8: {
                BaseDialogFragment dialogFdltFragment = new FdltFragment();
                BaseDialogFragment2.hostActivity = this;
                FdltFragment.prefillNumber = null;
                FdltFragment.prefillLabel = null;
                // The type code is preset to -1 here, whereas scanned maps parse it from their
                // "typeCode" entry.
                FdltFragment.prefillTypeCode = (byte) -1;
                dialogFdltFragment.show(getSupportFragmentManager(), "showAddFidelityCardDialog");
                return;
            }
            case 10: {
                BaseDialogFragment dialogEditNoteDialogFragment = new EditNoteDialogFragment();
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment2.pendingParams = null;
                dialogEditNoteDialogFragment.show(getSupportFragmentManager(), "showAddNote");
                return;
            }
            case 11: {
                BaseDialogFragment dialogAddOtpDialogFragment = new AddOtpDialogFragment();
                BaseDialogFragment2.hostActivity = this;
                AddOtpDialogFragment.presetLabel = null;
                AddOtpDialogFragment.presetAccount = null;
                AddOtpDialogFragment.presetSecret = null;
                AddOtpDialogFragment.presetType = null;
                AddOtpDialogFragment.presetAlgorithm = null;
                AddOtpDialogFragment.presetDigits = null;
                AddOtpDialogFragment.presetPeriod = null;
                dialogAddOtpDialogFragment.show(getSupportFragmentManager(), "showAddOTP");
                return;
            }
            case 12:
                // Arms SCAN. In that state a tap of a tag already in tagStore shows the
                // pairing-key-exists error instead of running an operation.
                showFullKeyPrompt();
                this.currentState = OperationMode.SCAN;
                return;
            case 13: {
                BaseDialogFragment dialogBankInfoDialogFragment2 = new BankInfoDialogFragment2();
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment2.pendingParams = null;
                dialogBankInfoDialogFragment2.show(getSupportFragmentManager(), "showAddBankAccountDialog");
                return;
            }
            case 14: {
                BaseDialogFragment dialogAddPhoneInfoFragment = new AddPhoneInfoFragment();
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment2.pendingParams = null;
                dialogAddPhoneInfoFragment.show(getSupportFragmentManager(), "showAddPhoneDialog");
                return;
            }
            case 15: {
                BaseDialogFragment dialogElPairFragment = new ElPairFragment();
                BaseDialogFragment2.pendingParams = null;
                BaseDialogFragment2.hostActivity = this;
                dialogElPairFragment.show(getSupportFragmentManager(), "showAddCryptoCurrencyIOTADialog");
                return;
            }
            case 16:
                // BEAM is set first, so both onNewIntent and onResume send intents to
                // handleBeamIntent instead of reading a tag.
                this.currentState = OperationMode.BEAM;
                showProgressDialog(true, (DialogInterface.OnCancelListener) new ActivityCancelListener(1, this, OperationMode.NONE), appContext.getResources().getString(R.string.menu_read_writing_beam), appContext.getResources().getString(R.string.progress_write_beam), appContext.getResources().getString(R.string.progress_waiting), 0);
                return;
            case 17: {
                BaseDialogFragment dialogAddCryptoFragment = new AddCryptoFragment();
                BaseDialogFragment2.hostActivity = this;
                // AddCryptoFragment also gets the application context through a static field
                // before it is shown.
                AddCryptoFragment.appContext = getApplicationContext();
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment2.pendingParams = null;
                dialogAddCryptoFragment.show(getSupportFragmentManager(), "showAddCryptoCurrencyBIP39Dialog");
                return;
            }
            case 18: {
                BaseDialogFragment dialogWriteTagHolder = new WriteTagHolder();
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment2.pendingParams = null;
                dialogWriteTagHolder.show(getSupportFragmentManager(), "showCreateWalletDialog");
                return;
            }
            case 19: {
                BaseDialogFragment dialogBip39AddDialogFragment = new Bip39AddDialogFragment();
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment2.pendingParams = null;
                dialogBip39AddDialogFragment.show(getSupportFragmentManager(), "showAddCryptoCurrencyBIP39Dialog");
                return;
            }
            case 20: {
                BaseDialogFragment dialogAddIotaDialogFragment = new AddIotaDialogFragment();
                BaseDialogFragment2.hostActivity = this;
                BaseDialogFragment2.pendingParams = null;
                dialogAddIotaDialogFragment.show(getSupportFragmentManager(), "showAddCryptoCurrencyIOTADialog");
                return;
            }
            case 21: {
                BaseDialogFragment dialogSymmetricFragment = new SymmetricFragment();
                BaseDialogFragment2.hostActivity = this;
                SymmetricFragment.prefillLabel = null;
                SymmetricFragment.prefillSalt = null;
                SymmetricFragment.prefillKey = null;
                SymmetricFragment.prefillId = null;
                SymmetricFragment.prefillBlockChain = null;
                dialogSymmetricFragment.show(getSupportFragmentManager(), "AddSymmetricEncryption");
                return;
            }
            case 22:
                showWaitingDialog();
                // After the waiting prompt, READ_IS_RSA is armed for the next tap.
                this.currentState = OperationMode.READ_IS_RSA;
                return;
            case 24:
                // Records the tag, clears pendingLabel and sets pendingAction 6, so a FULLKEY map
                // read later is routed to the unlock scan by handleDeviceMap.
                this.selectedTag = this.dataDevice.tag;
                showFullKeyPrompt();
                this.pendingLabel = null;
                this.currentState = OperationMode.READ_TO_UNLOCK;
                this.pendingAction = 6;
                return;
            case 25:
                // FULLKEY_LIST and, below, FULLKEY_REMOVE only arm the state and wait for a tap.
                this.currentState = OperationMode.FULLKEY_LIST;
                showWaitingDialog();
                return;
            case 26: {
                dismissDialogs();
                // Cases 26–28 and 38 hand the current tag to another activity as extra "tag" and
                // leave the state at NONE.
                Intent intent = new Intent(this, EviBeamActivity.class);
                intent.putExtra("tag", this.dataDevice.tag);
                startActivity(intent);
                this.currentState = OperationMode.NONE;
                return;
            }
            case 27: {
                this.currentState = OperationMode.NONE;
                dismissDialogs();
                Intent intent2 = new Intent(this, EviCryptActivity.class);
                intent2.putExtra("tag", this.dataDevice.tag);
                startActivity(intent2);
                return;
            }
            case 28: {
                this.currentState = OperationMode.NONE;
                dismissDialogs();
                Intent intent3 = new Intent(this, EviFileActivity.class);
                intent3.putExtra("tag", this.dataDevice.tag);
                startActivity(intent3);
                return;
            }
            case 37:
                this.currentState = OperationMode.FULLKEY_REMOVE;
                showWaitingDialog();
                return;
            case 38: {
                dismissDialogs();
                Intent intent4 = new Intent(this, BluetoothInputStickActivity.class);
                intent4.putExtra("tag", this.dataDevice.tag);
                startActivity(intent4);
                this.currentState = OperationMode.NONE;
                return;
            }
            default:
                return;
        }
    }

    /**
     * Enregistre la clé lue, ou la transmet au dialogue de lecture s'il est affiché.
     */
    public final void onKeyRead(KeyBundle bundle) {
        // The bundle is used only when the pending action is 5. If the dialog is not ready it is
        // held in keyBundle.
        if (this.pendingAction == 5) {
            androidx.fragment.app.Fragment fragment = this.loadLabelDialog;
            if (fragment != null && fragment.isAdded()) {
                this.loadLabelDialog.onKeyBundle(bundle);
            } else {
                this.keyBundle = bundle;
            }
        }
    }

    /**
     * Traite les données scannées via QR code.
     */
    public final void handleScannedMap(Map map) {
        // A null map shows an error. When validateMap rejects the map for this position, nothing
        // more happens here.
        if (map == null) {
            DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.error)).show();
            return;
        }
        if (!DialogUtils.validateMap(this.currentPosition, this.appContext, map)) {
            return;
        }
        // "pos" is added before dispatch, so each dialog that receives the whole map through
        // pendingParams sees the position as a decimal string.
        map.put("pos", String.valueOf(this.currentPosition));
        String str = (String) map.get("type");
        // Types are compared exactly and case-sensitively; a missing or unknown type has no
        // effect.
        if (str == null) {
            return;
        }
        if (str.equals("PASS")) {
            String str2 = LoginDialogFragment.prefillLabel;
            BaseDialogFragment2.hostActivity = this;
            // Each field type copies its entries into the dialog's static presets before the
            // dialog is created and shown.
            LoginDialogFragment.prefillLabel = (String) map.get("label");
            LoginDialogFragment.prefillPassword = (String) map.get("password");
            LoginDialogFragment.prefillLogin = (String) map.get("id");
            new LoginDialogFragment().show(getSupportFragmentManager(), "AddSymmetricEncryption");
            return;
        }
        if (str.equals("SEGMENTED_KEY")) {
            String str3 = SettingsFragment.prefillLabel;
            BaseDialogFragment2.hostActivity = this;
            SettingsFragment.prefillLabel = (String) map.get("label");
            SettingsFragment.prefillSecondKey = (String) map.get("second_key");
            SettingsFragment.prefillFirstKey = (String) map.get("first_key");
            new SettingsFragment().show(getSupportFragmentManager(), "AddSymmetricEncryption");
            return;
        }
        if (str.equals("CLOUD")) {
            String str4 = CardFragment.prefillLabel;
            BaseDialogFragment2.hostActivity = this;
            CardFragment.prefillLabel = (String) map.get("label");
            CardFragment.prefillPassword = (String) map.get("password");
            CardFragment.prefillId = (String) map.get("id");
            new CardFragment().show(getSupportFragmentManager(), "showAddCloudKey");
            return;
        }
        if (str.equals("SYMMETRIC_ENCRYPTION")) {
            BaseDialogFragment dialogSymmetricFragment = new SymmetricFragment();
            BaseDialogFragment2.hostActivity = this;
            SymmetricFragment.prefillLabel = (String) map.get("label");
            // Salt, key, id and blockChain arrive as hex text and are converted to bytes by
            // ByteToNatCodec.parseHex.
            SymmetricFragment.prefillSalt = ByteToNatCodec.parseHex((String) map.get("salt"));
            SymmetricFragment.prefillKey = ByteToNatCodec.parseHex((String) map.get("key"));
            SymmetricFragment.prefillId = ByteToNatCodec.parseHex((String) map.get("id"));
            SymmetricFragment.prefillBlockChain = ByteToNatCodec.parseHex((String) map.get("blockChain"));
            dialogSymmetricFragment.show(getSupportFragmentManager(), "AddSymmetricEncryption");
            return;
        }
        if (str.equals("CARD")) {
            BaseDialogFragment dialogAddCardFormFragment = new AddCardFormFragment();
            BaseDialogFragment2.hostActivity = this;
            AddCardFormFragment.prefilledLabel = (String) map.get("label");
            AddCardFormFragment.prefilledIdentifier = (String) map.get("identifier");
            AddCardFormFragment.prefilledCardNumber = (String) map.get("number");
            AddCardFormFragment.prefilledExpirationMonth = (String) map.get("expMonth");
            AddCardFormFragment.prefilledExpirationYear = (String) map.get("expYear");
            AddCardFormFragment.prefilledCvv = (String) map.get("cvv");
            dialogAddCardFormFragment.show(getSupportFragmentManager(), "showAddCreditCardDialog");
            return;
        }
        if (str.equals("FDLT")) {
            BaseDialogFragment dialogFdltFragment = new FdltFragment();
            BaseDialogFragment2.hostActivity = this;
            FdltFragment.prefillNumber = (String) map.get("number");
            FdltFragment.prefillLabel = (String) map.get("label");
            // typeCode is parsed as an int and narrowed to a byte, so "300" becomes 44. A missing
            // or non-numeric value throws NumberFormatException, which this method does not catch.
            FdltFragment.prefillTypeCode = (byte) Integer.parseInt((String) map.get("typeCode"));
            dialogFdltFragment.show(getSupportFragmentManager(), "showAddFidelityCardDialog");
            return;
        }
        if (str.equals("BANK")) {
            BaseDialogFragment dialogBankInfoDialogFragment2 = new BankInfoDialogFragment2();
            BaseDialogFragment2.hostActivity = this;
            // Types that take the whole map pass it through the static pendingParams, which the
            // menu paths set to null instead.
            BaseDialogFragment2.pendingParams = map;
            dialogBankInfoDialogFragment2.show(getSupportFragmentManager(), "showAddBankAccountDialog");
            return;
        }
        if (str.equals("PHONE")) {
            BaseDialogFragment dialogAddPhoneInfoFragment = new AddPhoneInfoFragment();
            BaseDialogFragment2.hostActivity = this;
            BaseDialogFragment2.pendingParams = map;
            dialogAddPhoneInfoFragment.show(getSupportFragmentManager(), "showAddPhoneDialog");
            return;
        }
        if (str.equals("CRYPTO")) {
            BaseDialogFragment dialogAddCryptoFragment = new AddCryptoFragment();
            BaseDialogFragment2.hostActivity = this;
            AddCryptoFragment.appContext = getApplicationContext();
            BaseDialogFragment2.hostActivity = this;
            BaseDialogFragment2.pendingParams = map;
            dialogAddCryptoFragment.show(getSupportFragmentManager(), "showAddCryptoCurrencyDialog");
            return;
        }
        if (str.equals("FULLKEY")) {
            BaseDialogFragment dialogAddFullKeyDialog = new AddFullKeyDialog();
            BaseDialogFragment2.hostActivity = this;
            BaseDialogFragment2.pendingParams = map;
            dialogAddFullKeyDialog.show(getSupportFragmentManager(), "SetFullKeyDialog");
            // FULLKEY and EVPAIR also reset currentState to NONE after opening their dialog.
            this.currentState = OperationMode.NONE;
            return;
        }
        if (str.equals("EVPAIR")) {
            BaseDialogFragment dialogPairingFragment = new PairingFragment();
            BaseDialogFragment2.hostActivity = this;
            BaseDialogFragment2.pendingParams = map;
            dialogPairingFragment.show(getSupportFragmentManager(), "SetFullKeyDialog");
            this.currentState = OperationMode.NONE;
            return;
        }
        if (str.equals("ELPAIR")) {
            BaseDialogFragment dialogElPairFragment = new ElPairFragment();
            BaseDialogFragment2.hostActivity = this;
            BaseDialogFragment2.pendingParams = map;
            dialogElPairFragment.show(getSupportFragmentManager(), "showAddCryptoCurrencyIOTADialog");
            return;
        }
        if (str.equals("NOTE")) {
            BaseDialogFragment dialogEditNoteDialogFragment = new EditNoteDialogFragment();
            BaseDialogFragment2.hostActivity = this;
            BaseDialogFragment2.pendingParams = map;
            dialogEditNoteDialogFragment.show(getSupportFragmentManager(), "showAddNote");
            return;
        }
        if (str.equals("OTP")) {
            BaseDialogFragment dialogAddOtpDialogFragment = new AddOtpDialogFragment();
            BaseDialogFragment2.hostActivity = this;
            AddOtpDialogFragment.presetLabel = (String) map.get("label");
            AddOtpDialogFragment.presetAccount = (String) map.get("id");
            AddOtpDialogFragment.presetSecret = (String) map.get("password");
            AddOtpDialogFragment.presetType = (String) map.get("otp_type");
            AddOtpDialogFragment.presetAlgorithm = (String) map.get("algo");
            AddOtpDialogFragment.presetDigits = (String) map.get("digits");
            AddOtpDialogFragment.presetPeriod = (String) map.get("period");
            dialogAddOtpDialogFragment.show(getSupportFragmentManager(), "showAddOTP");
            return;
        }
        if (str.equals("BIP39")) {
            BaseDialogFragment dialogBip39AddDialogFragment = new Bip39AddDialogFragment();
            BaseDialogFragment2.hostActivity = this;
            BaseDialogFragment2.pendingParams = map;
            dialogBip39AddDialogFragment.show(getSupportFragmentManager(), "showAddCryptoCurrencyDialog");
            return;
        }
        if (str.equals("IOTA")) {
            BaseDialogFragment dialogAddIotaDialogFragment = new AddIotaDialogFragment();
            BaseDialogFragment2.hostActivity = this;
            BaseDialogFragment2.pendingParams = map;
            dialogAddIotaDialogFragment.show(getSupportFragmentManager(), "showAddCryptoCurrencyIOTADialog");
            return;
        }
        if (str.equals("DIRECT")) {
            // DIRECT skips the entry dialog. The map waits in pendingMap, and WRITE_FAST is armed
            // only when a current tag exists and its label is not already stored for that tag.
            this.pendingMap = map;
            Tag tag = this.dataDevice.tag;
            boolean z = false;
            if (tag == null) {
                DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.toast_ma_err3)).show();
                dismissDialogs();
            } else if (this.tagRepositoryAlt.hasLabel((String) this.pendingMap.get("label"), tag.getId())) {
                DialogUtils.createMessageDialog(0, this.appContext, getResources().getString(R.string.toast_ma_err11)).show();
                dismissDialogs();
            } else if (this.pendingMap != null) {
                z = true;
            } else {
                DialogUtils.createMessageDialog(0, this.appContext, getResources().getString(R.string.toast_choose_data_to_process)).show();
                dismissDialogs();
            }
            if (z) {
                // The waiting prompt is shown before the state is set, because showing it does not
                // touch currentState.
                showWaitingDialog();
                this.currentState = OperationMode.WRITE_FAST;
            }
        }
    }

    /**
     * Traite les données lues sur le badge selon l'action en attente.
     */
    public final void handleDeviceMap(Map map) {
        try {
            // Dialogs are dismissed first, which also disconnects the key store, before the map is
            // inspected.
            dismissDialogs();
            if (map == null) {
                DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.error)).show();
                return;
            }
            if (!DialogUtils.validateMap(this.currentPosition, this.appContext, map)) {
                return;
            }
            String model = String.valueOf(this.currentPosition);
            // The map must be a HashMap. Another Map type throws ClassCastException, which the
            // catch below turns into an error dialog. "model" is set to the current position.
            HashMap hashMap = (HashMap) map;
            hashMap.put("model", model);
            String type = (String) hashMap.get("type");
            if (type == null) {
                return;
            }
            if (type.equals("SYMMETRIC_ENCRYPTION")) {
                // Symmetric maps are used only for pendingAction 4. loadLabelDialog must then be
                // non-null, or the exception is caught below.
                if (this.pendingAction == 4) {
                    this.loadLabelDialog.onSymmetricKeyRead((HashMap) map);
                }
            } else if (type.equals("FULLKEY")) {
                OperationMode mode;
                // pendingAction 6 arms the unlock scan, 7 arms the removal scan, and any other
                // value ignores the map. Both paths save the map and prompt for the full key
                // first.
                if (this.pendingAction == 6) {
                    this.pendingMap = map;
                    showFullKeyPrompt();
                    mode = OperationMode.SCAN_TO_UNLOCK;
                } else {
                    if (this.pendingAction != 7) {
                        return;
                    }
                    this.pendingMap = map;
                    showFullKeyPrompt();
                    mode = OperationMode.SCAN_TO_REMOVE;
                }
                this.currentState = mode;
                // Reset to 1 so that a later FULLKEY read is not routed to unlock or removal
                // again.
                this.pendingAction = 1;
            }
        } catch (Exception e) {
            // Any exception from the steps above ends in a generic operation error dialog.
            DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.toast_error_druring_operation)).show();
        }
    }

    /**
     * Lance l'appairage de la clé avec le badge courant.
     */
    public final void startKeyPairing() {
        // The state is cleared before the tag check, so a missing tag does not leave an operation
        // armed.
        this.currentState = OperationMode.NONE;
        if (this.dataDevice.tag == null) {
            DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.toast_ma_err3)).show();
            dismissDialogs();
        } else {
            new ReadKeyTask((BaseActivity) this).execute(new Void[0]);
        }
    }

    @Override
    public final void onChange() {
        // Positions whose needsUnlock entry is true re-arm the unlock flow in the same way as menu
        // index 24, except that selectedTag is left unchanged.
        if (DialogUtils.needsUnlock[this.currentPosition]) {
            showFullKeyPrompt();
            this.pendingLabel = null;
            this.currentState = OperationMode.READ_TO_UNLOCK;
            this.pendingAction = 6;
        }
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture forwarder sees each event first. Returning the super result keeps normal
        // dispatch intact.
        this.gestureForwarder.handleTouch(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Gère les actions de la barre d'outils (utilisateur, authentification, labels, options).
     */
    @Override
    public final void onValueChanged(int i) {
        // 1 opens the user screen with the tag and finishes this one, and 2 starts authentication.
        // 3 opens the label list only when the position's showBackArrow entry is true, 4 opens the
        // options only when TagFragment allows them, and any other value is ignored.
        if (i != 1) {
            if (i != 2) {
                BaseDialogFragment dialogFragment;
                androidx.fragment.app.FragmentManager host;
                String tag;
                if (i != 3) {
                    if (i != 4 || !TagFragment.isOptionEnabled(this, this.currentPosition)) {
                        return;
                    }
                    dialogFragment = new TagFragment();
                    // The static mainActivity is set before the dialog is shown so it can call
                    // back into this screen.
                    TagFragment.mainActivity = this;
                    host = getSupportFragmentManager();
                    tag = "SelectOptionMainDialog";
                } else {
                    if (!DialogUtils.showBackArrow[this.currentPosition]) {
                        return;
                    }
                    dialogFragment = new SelectLabelDialog();
                    SelectLabelDialog.mainActivity = this;
                    host = getSupportFragmentManager();
                    tag = "SelectLabelMainDialog";
                }
                dialogFragment.show(host, tag);
            } else {
                startAuthentication();
            }
        } else {
            this.currentState = OperationMode.NONE;
            Intent intent = new Intent(this, UserActivity.class);
            intent.putExtra("tag", this.dataDevice.tag);
            startActivity(intent);
            // finish runs after startActivity, so this screen leaves the back stack once the user
            // screen is shown.
            finish();
        }
    }

    @Override
    public final void onConfirmed() {
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return super.getFragmentManager();
    }

    @Override
    public final void onListReceived(int i, ArrayList list) {
    }

    @Override
    public final NfcKeyStore getKeyStore() {
        // Null until onCreate has handled a tag extra.
        return this.operationGuard;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void setOperationMode(OperationMode mode) {
        // Lets dialogs and tasks arm the operation for the next tap.
        this.currentState = mode;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Null fixes are ignored, but the helper is stopped after the first callback either way;
        // onResume starts it again.
        if (location != null) {
            this.location = location;
        }
        this.locationHelper.stop();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the key store is disconnected and any progress dialog
        // is closed.
        NfcKeyStore keyStore = this.operationGuard;
        if (keyStore != null) {
            keyStore.setConnected(false);
        }
        dismissDialogs();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DialogUtils.configureWindow(getWindow());
        ArrayList arrayList = new ArrayList();
        this.permissionHelper = new PermissionHelper(this);
        // On API 33 and above, the media and notification permissions replace the storage
        // permission. Both location permissions are always requested, with request code 1, and the
        // results go to permissionHelper through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 33) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            arrayList.add("android.permission.READ_MEDIA_AUDIO");
            arrayList.add("android.permission.READ_MEDIA_IMAGES");
            arrayList.add("android.permission.READ_MEDIA_VIDEO");
            arrayList.add("android.permission.POST_NOTIFICATIONS");
        }
        arrayList.add("android.permission.ACCESS_FINE_LOCATION");
        arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
        this.permissionHelper.requestPermissions(arrayList, getResources().getString(R.string.Message_demand_permission), 1);
        // Without extras nothing below runs, and most fields stay null. With extras but no "tag",
        // the activity finishes.
        if (getIntent().getExtras() != null) {
            Tag tag = (Tag) getIntent().getExtras().getParcelable("tag");
            if (tag == null) {
                finish();
                return;
            }
            this.currentState = OperationMode.NONE;
            // tagStore is opened here and again inside readTag.
            this.tagStore = new CredentialStore(getApplicationContext(), 3);
            // readTag may call finish when the UID has no stored key, but the rest of this setup
            // still runs.
            readTag(tag);
            this.tagUidHex = bytesToHex(tag.getId());
            this.locationHelper = new LocationHelper(this, this);
            // progressDialog must exist before any prompt, because showProgressDialog calls
            // newInstance on it.
            this.progressDialog = new ProgressDialogFragment();
            this.appContext = getApplicationContext();
            this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            this.tagRepositoryAlt = new CredentialStore(getApplicationContext(), 1);
            this.adminAuthDialog = AdminAuthDialog.getInstance();
            this.adminAuthDialog.reset();
            this.dataDevice = (DataDevice) getApplication();
            this.dataDevice.tag = tag;
            // The key store is built only after dataDevice.tag holds the new tag.
            this.operationGuard = new NfcKeyStore(this.dataDevice, this.tagStore);
            this.activity = this;
            this.gestureForwarder = new GestureForwarder(this, this);
            BluetoothAdapter bluetoothAdapterDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // When Bluetooth is enabled and AesUtils.isInputStickInstalled is true, an intent with
            // "RELEASE" set to true is sent; onResume repeats the same step.
            if ((bluetoothAdapterDefaultAdapter == null ? false : bluetoothAdapterDefaultAdapter.isEnabled()) && AesUtils.isInputStickInstalled(this.appContext)) {
                Intent intent = new Intent();
                intent.putExtra("RELEASE", true);
                AesUtils.sendIntent(this, intent);
            }
            try {
                // Binding failures here are ignored. The dialog is bound again on each handled
                // tap.
                this.adminAuthDialog.bind(getApplicationContext(), this.operationGuard, this.dataDevice, PairingKey.toHexString(this.dataDevice.tag.getId()));
            } catch (Exception e) {
            }
            // The "gen_autolog" preference defaults to true. From API 26 the platform restricts
            // background service starts, so the service goes through the foreground-start helper
            // there.
            if (PreferenceManager.getDefaultSharedPreferences(this.appContext).getBoolean("gen_autolog", true) && !this.serversServiceStarted) {
                Intent intent = new Intent(this, ServersService.class);
                if (Build.VERSION.SDK_INT >= 26) {
                    VibrationPattern.startForegroundService(this, intent);
                } else {
                    startService(intent);
                }
                this.serversServiceStarted = true;
            }
            this.currentState = OperationMode.NONE;
            this.payloadRecord = new BlockchainEntry();
            try {
                // editedLabel is taken from the "map" extra before that map is handled like a
                // scanned one. A NullPointerException from a missing map is swallowed.
                if (getIntent().hasExtra("map")) {
                    this.editedLabel = (String) ((Map) getIntent().getExtras().get("map")).get("label");
                    handleScannedMap((Map) getIntent().getExtras().get("map"));
                }
            } catch (NullPointerException e) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Gère un tap sur le badge NFC.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // BEAM is checked before any tag extraction, so a beam tap never reaches the tag logic.
        if (this.currentState == OperationMode.BEAM) {
            handleBeamIntent(intent);
            return;
        }
        Tag tag = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
        if (tag == null) {
            return;
        }
        // A UID missing from tagStore counts as unknown, except in the five scan modes, which
        // accept tags that are not yet stored.
        boolean unknownTag = this.tagStore.exists(tag.getId()) ? false : true;
        OperationMode operationMode2 = this.currentState;
        if (operationMode2 == OperationMode.SCAN_EVPAIR || operationMode2 == OperationMode.SCAN || operationMode2 == OperationMode.SCAN_TO_UNLOCK || operationMode2 == OperationMode.READ_TO_UNLOCK || operationMode2 == OperationMode.SCAN_TO_REMOVE) {
            unknownTag = false;
        }
        // Unknown tags go to the new-tag screen with their raw UID, and nothing else happens.
        if (unknownTag) {
            Intent intent2 = new Intent(this, startActivity_newTag.class);
            intent2.putExtra("uid", tag.getId());
            startActivity(intent2);
            return;
        }
        // A different known tag tapped while idle becomes this screen's tag: its hex UID, position
        // and theme are reloaded.
        boolean otherKnownTag = this.tagStore.exists(tag.getId()) & (!Arrays.equals(this.dataDevice.tag.getId(), tag.getId()));
        OperationMode operationMode3 = this.currentState;
        if (otherKnownTag & (operationMode3 == OperationMode.NONE)) {
            this.tagUidHex = bytesToHex(tag.getId());
            readTag(tag);
        }
        NfcKeyStore keyStore = this.operationGuard;
        // While the key store reports ready, the tap is not processed further.
        if (keyStore != null && keyStore.ready) {
            return;
        }
        try {
            // The hex UID of the tag held before this tap is taken now, before dataDevice.tag may
            // be replaced, and is what the authentication dialog is bound with below.
            String hexString = "";
            if (this.dataDevice != null) {
                hexString = PairingKey.toHexString(this.dataDevice.tag.getId());
            }
            OperationMode operationMode4 = this.currentState;
            // In SCAN_EVPAIR, SCAN and READ_TO_UNLOCK the tapped tag is not adopted, and the tag
            // already in DataDevice is the one read. Every other state, including SCAN_TO_UNLOCK
            // and SCAN_TO_REMOVE, adopts it.
            if (operationMode4 != OperationMode.SCAN_EVPAIR && operationMode4 != OperationMode.SCAN && operationMode4 != OperationMode.READ_TO_UNLOCK) {
                this.dataDevice = (DataDevice) getApplication();
                this.dataDevice.tag = tag;
            }
            DataDevice device = this.dataDevice;
            // A tag whose data cannot be parsed ends the tap silently. In NONE the tap only
            // refreshes the tag data.
            if (!DataDevice.parseTagData(device, AesUtils.readTagData(device.tag, device))) {
                return;
            }
            if (this.currentState == OperationMode.NONE) {
                return;
            }
            // An unknown tag outside the scan modes goes to the new-tag screen, and any open
            // dialog is closed.
            if (!this.tagStore.exists(tag.getId())) {
                OperationMode operationMode5 = this.currentState;
                if (operationMode5 != OperationMode.SCAN_EVPAIR && operationMode5 != OperationMode.SCAN && operationMode5 != OperationMode.SCAN_TO_UNLOCK && operationMode5 != OperationMode.READ_TO_UNLOCK && operationMode5 != OperationMode.SCAN_TO_REMOVE) {
                    Intent intent3 = new Intent(this, startActivity_newTag.class);
                    intent3.putExtra("uid", tag.getId());
                    startActivity(intent3);
                    dismissDialogs();
                    return;
                }
            }
            if (this.tagStore.exists(tag.getId())) {
                OperationMode operationMode6 = this.currentState;
                // A tag already in tagStore is refused while SCAN is armed.
                if (operationMode6 != OperationMode.SCAN_EVPAIR && operationMode6 == OperationMode.SCAN) {
                    DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.error_pairing_key_exist)).show();
                    return;
                }
            }
            // The key store is rebuilt and the authentication dialog rebound before the operation
            // runs.
            this.operationGuard = new NfcKeyStore(this.dataDevice, this.tagStore);
            this.adminAuthDialog.bind(getApplicationContext(), this.operationGuard, this.dataDevice, hexString);
            if (!this.tagStore.exists(tag.getId())) {
                OperationMode operationMode7 = this.currentState;
                if (operationMode7 != OperationMode.SCAN_EVPAIR && operationMode7 != OperationMode.SCAN && operationMode7 != OperationMode.SCAN_TO_UNLOCK && operationMode7 != OperationMode.READ_TO_UNLOCK && operationMode7 != OperationMode.SCAN_TO_REMOVE) {
                    this.currentPosition = this.tagStore.getKey(tag.getId()).flags;
                }
            }
            // Les cas correspondent à la position (ordinal) du mode d'opération en cours
            switch (this.currentState.ordinal()) {
                // Runs processPendingLabel, which uses pendingKeyData or pendingLabel depending on
                // pendingAction.
                case 3:
                    processPendingLabel();
                    break;
                case 6: {
                    // fullKeyId was stored by the ordinal-24 branch on an earlier tap. It is
                    // hashed with CredentialStore.sha1 and looked up as a label.
                    byte[] keyId = this.fullKeyId;
                    this.fullKeyId = null;
                    new LabelReadTask(CredentialStore.sha1(keyId), this, this.location).execute(new Void[0]);
                    break;
                }
                case 8:
                    // The hex UIDs are compared as strings. A different tag shows the wrong-key
                    // error, and pendingMap and the state stay set for another tap.
                    if (!Objects.equals(bytesToHex(tag.getId()), this.tagUidHex)) {
                        DialogUtils.createErrorDialog(this.appContext, this.appContext.getString(R.string.wrong_key)).show();
                    } else {
                        Map map = this.pendingMap;
                        this.pendingMap = null;
                        new WriteDataTask(this, this.payloadRecord, map).execute(new Void[0]);
                    }
                    break;
                case 9: {
                    Map map3 = this.pendingMap;
                    this.pendingMap = null;
                    // The position is added as "model" before the status write. pendingMap must be
                    // non-null here.
                    map3.put("model", String.valueOf(this.currentPosition));
                    new WriteStatusTask(this, map3).execute(new Void[0]);
                    break;
                }
                case 13:
                    // The authentication dialog checks the tapped tag's UID.
                    this.adminAuthDialog.verify(tag.getId());
                    break;
                case 20: {
                    // Cases 20 and 21 pass the tapped UID through static fields to the full-key or
                    // pairing dialog and then reset the state to NONE.
                    byte[] id = tag.getId();
                    dismissDialogs();
                    BaseDialogFragment dialogAddFullKeyDialog = new AddFullKeyDialog();
                    BaseDialogFragment2.pendingParams = null;
                    BaseDialogFragment2.hostActivity = this;
                    AddFullKeyDialog.fullKeyId = id;
                    dialogAddFullKeyDialog.show(getSupportFragmentManager(), "SetFullKeyDialog");
                    this.currentState = OperationMode.NONE;
                    break;
                }
                case 21: {
                    byte[] id = tag.getId();
                    dismissDialogs();
                    BaseDialogFragment dialogPairingFragment = new PairingFragment();
                    BaseDialogFragment2.pendingParams = null;
                    BaseDialogFragment2.hostActivity = this;
                    PairingFragment.pairingKeyId = id;
                    dialogPairingFragment.show(getSupportFragmentManager(), "SetFullKeyDialog");
                    this.currentState = OperationMode.NONE;
                    break;
                }
                case 22: {
                    Map map2 = this.pendingMap;
                    this.pendingMap = null;
                    new NfcPinWriteTask(this, map2).execute(new Void[0]);
                    break;
                }
                case 23: {
                    Map map4 = this.pendingMap;
                    this.pendingMap = null;
                    new WriteCredentialTask(this, map4).execute(new Void[0]);
                    break;
                }
                case 24:
                    // Records the tapped UID and arms READ_FOR_FULLKEY with a new waiting prompt,
                    // so that the fullKeyId branch can use it on the next tap.
                    this.fullKeyId = tag.getId();
                    showWaitingDialog();
                    this.currentState = OperationMode.READ_FOR_FULLKEY;
                    break;
                case 26: {
                    dismissDialogs();
                    LabelListDialogFragment keyListDialog = new LabelListDialogFragment();
                    // Lists the FULLKEY entries of the tag, and the user's choice goes to
                    // DispatchingCallbacks with code 18.
                    keyListDialog.setup(this, this.dataDevice, "FULLKEY", this.appContext.getResources().getString(R.string.find_by_list), new DispatchingCallbacks(18, this));
                    keyListDialog.show(getSupportFragmentManager(), "showGetEncryptionKeyDialog");
                    break;
                }
                case 27:
                    promptFullKeyRemoval();
                    break;
                case 28: {
                    this.currentState = OperationMode.NONE;
                    dismissDialogs();
                    Intent intent4 = new Intent(this, EviCryptActivity.class);
                    intent4.putExtra("tag", this.dataDevice.tag);
                    startActivity(intent4);
                    break;
                }
                case 29: {
                    this.currentState = OperationMode.NONE;
                    dismissDialogs();
                    Intent intent5 = new Intent(this, EviFileActivity.class);
                    intent5.putExtra("tag", this.dataDevice.tag);
                    startActivity(intent5);
                    break;
                }
                case 32:
                    // Cases 32 and 33 reset the state and read the key when a tag is present. Case
                    // 34 does the same through startKeyPairing.
                    this.currentState = OperationMode.NONE;
                    if (this.dataDevice.tag == null) {
                        DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.toast_ma_err3)).show();
                        dismissDialogs();
                        break;
                    }
                    new ReadKeyTask((BaseActivity) this).execute(new Void[0]);
                    break;
                case 33:
                    this.currentState = OperationMode.NONE;
                    if (this.dataDevice.tag == null) {
                        DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.toast_ma_err3)).show();
                        dismissDialogs();
                        break;
                    }
                    new ReadKeyTask(this).execute(new Void[0]);
                    break;
                case 34:
                    startKeyPairing();
                    break;
                case 35:
                    this.currentState = OperationMode.NONE;
                    if (this.dataDevice.tag == null) {
                        Context baseContext = this.appContext;
                        DialogUtils.createMessageDialog(0, baseContext, baseContext.getResources().getString(R.string.toast_ma_err3)).show();
                        dismissDialogs();
                        break;
                    }
                    // Writes the key pair kept in lastTask to the current tag in the background.
                    new KeyWriteTask(this, this.lastTask).execute(new Void[0]);
                    break;
                default:
                    break;
            }
        } catch (NfcException e) {
            DialogUtils.createErrorDialog(this.appContext, getResources().getString(R.string.remote_error_parsing)).show();
        }
    }

    @Override
    public final void onPause() {
        // Foreground dispatch has to be disabled here, pairing the enable in onResume.
        super.onPause();
        LocationHelper helper = this.locationHelper;
        if (helper != null) {
            helper.stop();
        }
        if (this.nfcAdapter != null) {
            this.nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        this.permissionHelper.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onResume() {
        View view;
        super.onResume();
        BluetoothAdapter bluetoothAdapterDefaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if ((bluetoothAdapterDefaultAdapter == null ? false : bluetoothAdapterDefaultAdapter.isEnabled()) && AesUtils.isInputStickInstalled(this.appContext)) {
            Intent intent = new Intent();
            intent.putExtra("RELEASE", true);
            AesUtils.sendIntent(this, intent);
        }
        // The option arrow's visibility is recomputed on each resume, because the position may
        // have changed since applyTheme ran.
        if (TagFragment.isOptionEnabled(this, this.currentPosition) && (view = this.optionArrowButton) != null) {
            view.setVisibility(View.VISIBLE);
            this.optionArrowButton.setClickable(true);
        } else {
            View view2 = this.optionArrowButton;
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
                this.optionArrowButton.setClickable(false);
            }
        }
        AesUtils.release();
        if (this.themeChanged) {
            this.themeChanged = false;
            if (this.themeVariant != ThemeUtils.getThemeId(this)) {
                applyTheme(this.currentPosition);
            }
        }
        // The helper is created here when onCreate did not reach its setup branch.
        if (this.locationHelper == null) {
            this.locationHelper = new LocationHelper(this, this);
        }
        this.locationHelper.start();
        Intent intent2 = new Intent(this, NfcMainActivity.class);
        // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so tags come back to this instance through
        // onNewIntent. 33554432 is PendingIntent.FLAG_MUTABLE, which lets the system add the tag
        // extra.
        intent2.addFlags(536870912);
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent2, 33554432);
        IntentFilter[] intentFilterArr = new IntentFilter[0];
        if (this.nfcAdapter != null) {
            this.nfcAdapter.enableForegroundDispatch(this, activity, intentFilterArr, null);
        }
        // A BEAM state that was armed before the pause re-checks the activity's intent for an NDEF
        // message.
        if (this.currentState == OperationMode.BEAM) {
            handleBeamIntent(getIntent());
        }
    }

    public final void setupButtons() {
        // ActionClickListener8 is shared, and its second argument, 0 to 6, tells the buttons
        // apart. The option arrow gets a listener only when TagFragment allows options for the
        // position.
        findViewById(R.id.BT_add_pairing).setOnClickListener(new ActionClickListener8(this, 0));
        findViewById(R.id.BT_menu).setOnClickListener(new ActionClickListener8(this, 1));
        findViewById(R.id.BT_empty_clipboard).setOnClickListener(new ActionClickListener8(this, 2));
        findViewById(R.id.BT_listLabel).setOnClickListener(new ActionClickListener8(this, 3));
        this.labelArrowButton.setOnClickListener(new ActionClickListener8(this, 4));
        // ABSOLUTE offsets slide the arrow from -10 to +10 pixels in 750 ms. A repeat count of -1
        // (INFINITE) and mode 2 (REVERSE) make it swing back and forth without end, and the option
        // arrow moves the mirrored way.
        Animation animationTranslateAnimation = new TranslateAnimation(0, -10.0f, 0, 10.0f, 0, 0.0f, 0, 0.0f);
        animationTranslateAnimation.setDuration(750);
        animationTranslateAnimation.setRepeatCount(-1);
        animationTranslateAnimation.setRepeatMode(2);
        animationTranslateAnimation.setInterpolator(new LinearInterpolator());
        this.labelArrowButton.setAnimation(animationTranslateAnimation);
        if (TagFragment.isOptionEnabled(this, this.currentPosition)) {
            this.optionArrowButton.setOnClickListener(new ActionClickListener8(this, 5));
            Animation animationTranslateAnimation2 = new TranslateAnimation(0, 10.0f, 0, -10.0f, 0, 0.0f, 0, 0.0f);
            animationTranslateAnimation2.setDuration(750);
            animationTranslateAnimation2.setRepeatCount(-1);
            animationTranslateAnimation2.setRepeatMode(2);
            animationTranslateAnimation2.setInterpolator(new LinearInterpolator());
            this.optionArrowButton.setAnimation(animationTranslateAnimation2);
        }
        this.privateButton.setClickable(true);
        this.privateButton.setOnClickListener(new ActionClickListener8(this, 6));
    }

    /**
     * Ferme le dialogue de progression et déconnecte le magasin de clés.
     */
    public final void dismissDialogs() {
        // The key store, when there is one, is disconnected on every call, even when no dialog
        // is showing.
        if (this.operationGuard != null) {
            this.operationGuard.setConnected(false);
        }
        // With no progress dialog, only the key store is disconnected.
        BaseDialogFragment dialogFragment = this.progressDialog;
        if (dialogFragment == null) {
            return;
        }
        // Dismissal is skipped when the fragment has no dialog or it is not showing.
        Dialog dialog = dialogFragment.getDialog();
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Affiche le dialogue de progression générique.
     */
    public final void showWaitingDialog() {
        // Generic cancelable prompt whose cancel listener carries NONE. Callers set the operation
        // state around it.
        showProgressDialog(true, (DialogInterface.OnCancelListener) new ActivityCancelListener(1, this, OperationMode.NONE), appContext.getResources().getString(R.string.progressDialog_title), appContext.getResources().getString(R.string.progressDialog_msg), appContext.getResources().getString(R.string.progress_waiting), 0);
    }
}
