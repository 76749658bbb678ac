package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.freemindtronic.EviPro.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's shared helpers: message toasts, window and dialog set-up, byte and hex conversions, the
 * feature tables of the token models, label type icons and checks, biometric and keystore
 * availability.
 */
public abstract class DialogUtils {

    // ---------------------------------------------------------------------------------------
    // Token models and their features

    /**
     * Number of token models the tables describe. A token reports its model number (EviProVERSION
     * and the type stored with its key); the tables are indexed by it directly.
     */
    public static final int MODEL_COUNT = 16;

    // Feature bits of a model.
    public static final int F_SUPPORTED = 1;
    public static final int F_WEB = 1 << 1;
    public static final int F_CARD = 1 << 2;
    public static final int F_CRYPTO = 1 << 3;
    public static final int F_IOTA = 1 << 4;
    public static final int F_NOTE = 1 << 5;
    public static final int F_CREDENTIAL = 1 << 6;
    public static final int F_FDLT = 1 << 7;
    public static final int F_BANK = 1 << 8;
    public static final int F_PHONE = 1 << 9;
    public static final int F_CIPHER = 1 << 10;
    public static final int F_BASES = 1 << 11;
    public static final int F_TIMER = 1 << 12;
    public static final int F_PING = 1 << 13;
    public static final int F_RANDOM_KEYPAD = 1 << 14;
    public static final int F_PROTECTION = 1 << 15;
    public static final int F_AES_SHARE = 1 << 16;
    public static final int F_NFC_SHARE = 1 << 17;
    public static final int F_FLEET = 1 << 18;
    public static final int F_PIN = 1 << 19;
    public static final int F_BSSID = 1 << 20;
    public static final int F_ADMIN_TRY = 1 << 21;
    public static final int F_IDN = 1 << 22;
    public static final int F_RSA = 1 << 23;
    public static final int F_INPUTSTICK = 1 << 24;
    public static final int F_EVIKEYBOARD = 1 << 25;
    public static final int F_RANDOM_GEN = 1 << 26;
    public static final int F_SHARE = 1 << 27;
    public static final int F_OPTIONS = 1 << 28;
    /** The model works with FullKeys: unlocking with one, listing and removing their users. */
    public static final int F_FULLKEY_LOCK = 1 << 29;
    /** The model cannot store a new asymmetric key from the key dialog. */
    public static final int F_NO_KEY_SAVE = 1 << 30;

    /** Every feature a token offers; the restriction bit is not part of it. */
    public static final int FULL = (1 << 30) - 1;

    /**
     * The features of each model. All models the app knows offer the full feature set; a number
     * outside the table is no known model.
     */
    public static final int[] MODEL_FEATURES = new int[MODEL_COUNT];

    static {
        Arrays.fill(MODEL_FEATURES, FULL);
    }

    /** The table of one feature: true for the models that have it. */
    public static boolean[] featureTable(int feature) {
        boolean[] table = new boolean[MODEL_COUNT];
        for (int model = 0; model < MODEL_COUNT; model++) {
            table[model] = (MODEL_FEATURES[model] & feature) != 0;
        }
        return table;
    }

    /** Whether the model has the feature; false for an unknown model. */
    public static boolean hasFeature(int model, int feature) {
        return model >= 0 && model < MODEL_COUNT && (MODEL_FEATURES[model] & feature) != 0;
    }

    /** Models whose tokens the tasks may work with. */
    public static final boolean[] flags = featureTable(F_SUPPORTED);
    public static final boolean[] webTabEnabled = featureTable(F_WEB);
    public static final boolean[] cardTabEnabled = featureTable(F_CARD);
    public static final boolean[] webFlags = webTabEnabled;
    public static final boolean[] cardFlags = cardTabEnabled;
    public static final boolean[] labelFlags = featureTable(F_CREDENTIAL);
    public static final boolean[] menuFlags = featureTable(F_OPTIONS);
    public static final boolean[] hasCredential = labelFlags;
    public static final boolean[] hasCreditCard = featureTable(F_CARD);
    public static final boolean[] hasCrypto = featureTable(F_CRYPTO);
    public static final boolean[] hasIota = featureTable(F_IOTA);
    public static final boolean[] hasNote = featureTable(F_NOTE);
    public static final boolean[] hasFdlt = featureTable(F_FDLT);
    public static final boolean[] hasBank = featureTable(F_BANK);
    public static final boolean[] hasPhone = featureTable(F_PHONE);
    public static final boolean[] hasCipher = featureTable(F_CIPHER);
    public static final boolean[] hasBases = featureTable(F_BASES);
    public static final boolean[] hasTimer = featureTable(F_TIMER);
    public static final boolean[] hasPing = featureTable(F_PING);
    public static final boolean[] hasRandomKeypad = featureTable(F_RANDOM_KEYPAD);
    /** Protection options ("blockchain") of a label. */
    public static final boolean[] blockchainEnabled = featureTable(F_PROTECTION);
    public static final boolean[] blockchainShareEnabled = featureTable(F_PROTECTION | F_SHARE);
    public static final boolean[] ENABLED_FLAGS = blockchainEnabled;
    public static final boolean[] enabledFlags = blockchainEnabled;
    public static final boolean[] enabledTags = blockchainEnabled;
    public static final boolean[] enabledTypes = blockchainEnabled;
    public static final boolean[] optionFlags = blockchainEnabled;
    public static final boolean[] typeEnabled = blockchainEnabled;
    public static final boolean[] shareEnabled = featureTable(F_SHARE);
    public static final boolean[] shareSupported = shareEnabled;
    public static final boolean[] aesEnabled = featureTable(F_AES_SHARE);
    public static final boolean[] aesSupport = featureTable(F_RSA);
    public static final boolean[] nfcEnabled = featureTable(F_NFC_SHARE);
    public static final boolean[] supportedTypes = nfcEnabled;
    public static final boolean[] fleetSupported = featureTable(F_FLEET);
    public static final boolean[] pinSupported = featureTable(F_PIN);
    public static final boolean[] bssidSupported = featureTable(F_BSSID);
    public static final boolean[] adminTrySupported = featureTable(F_ADMIN_TRY);
    public static final boolean[] idnSupported = featureTable(F_IDN);
    public static final boolean[] cryptoSupported = hasCrypto;
    public static final boolean[] rsaSlots = featureTable(F_RSA);
    public static final boolean[] randomGenEnabled = featureTable(F_RANDOM_GEN);
    public static final boolean[] showBackArrow = featureTable(F_OPTIONS);
    public static final boolean[] needsUnlock = featureTable(F_FULLKEY_LOCK);
    public static final boolean[] saveDisabled = featureTable(F_NO_KEY_SAVE);

    public static boolean supportsInputStick(int model) {
        return hasFeature(model, F_INPUTSTICK);
    }

    public static boolean supportsEviKeyboard(int model) {
        return hasFeature(model, F_EVIKEYBOARD);
    }

    /** The feature a label type needs on the token, 0 for a type no token stores. */
    public static int featureOfType(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "PASS":
            case "SEGMENTED_KEY":
            case "OTP":
            case "CLOUD":
            case "DIRECT":
                return F_CREDENTIAL;
            case "CARD":
                return F_CARD;
            case "SYMMETRIC_ENCRYPTION":
                return F_CIPHER;
            case "ASYMMETRIC_ENCRYPTION":
                return F_RSA;
            case "FDLT":
                return F_FDLT;
            case "BANK":
                return F_BANK;
            case "PHONE":
                return F_PHONE;
            case "CRYPTO":
            case "BIP39":
                return F_CRYPTO;
            case "IOTA":
                return F_IOTA;
            case "NOTE":
                return F_NOTE;
            case "EVPAIR":
            case "ELPAIR":
            case "FULLKEY":
                return F_SUPPORTED;
            default:
                return 0;
        }
    }

    /** Whether a token of this model stores labels of this type. */
    public static boolean isTypeSupported(int model, String type) {
        int feature = featureOfType(type);
        return feature != 0 && hasFeature(model, feature);
    }

    public static boolean supportsType(int model, Object unused, String type) {
        return isTypeSupported(model, type);
    }

    /**
     * Whether a label type is offered in the type list; mode is the model of the token the list is
     * for, or -1 for any token. Types no user creates (UNKNOWN, DIRECT) are never offered.
     */
    public static boolean isLabelAllowed(int mode, String type) {
        if ("UNKNOWN".equals(type) || "DIRECT".equals(type) || featureOfType(type) == 0) {
            return false;
        }
        return mode < 0 || isTypeSupported(mode, type);
    }

    /**
     * Whether a label map may be written to a token of this model: its type must be one the model
     * stores (a map without a type only needs a known model).
     */
    public static boolean isMapSupported(int model, Map map) {
        String type = map == null ? null : (String) map.get("type");
        return type == null ? hasFeature(model, F_SUPPORTED) : isTypeSupported(model, type);
    }

    /** Checks a received label map against the token model; a refused label shows a message. */
    public static boolean validateMap(int model, Context context, Map map) {
        if (isMapSupported(model, map)) {
            return true;
        }
        createErrorDialog(context, context.getString(R.string.impossible_with_this_label)).show();
        return false;
    }

    /** Checks a label about to be written against the model the token reports. */
    public static boolean validateEntry(int model, Context context, Map map) {
        return isMapSupported(model, map);
    }

    // ---------------------------------------------------------------------------------------
    // Message toasts. The int argument, where given, is the duration (Toast.LENGTH_SHORT or
    // Toast.LENGTH_LONG); the kind gives the colour.

    public static MessageDialog toast(Context context, String text, int duration, int kind) {
        return new MessageDialog(context, text, duration, kind);
    }

    public static MessageDialog createToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.PLAIN);
    }

    public static MessageDialog makeToast(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.PLAIN);
    }

    public static MessageDialog makeToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.PLAIN);
    }

    public static MessageDialog makeTypedToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.WARNING);
    }

    public static MessageDialog makeStyledToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.ERROR);
    }

    public static MessageDialog makeActivityToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.INFO);
    }

    public static MessageDialog messageToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.PLAIN);
    }

    public static MessageDialog makeMessage(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.PLAIN);
    }

    public static MessageDialog makeMessage(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.PLAIN);
    }

    public static MessageDialog createMessage(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog createMessage(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.PLAIN);
    }

    public static MessageDialog buildMessage(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog createMessageDialog(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog createMessageDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.PLAIN);
    }

    public static MessageDialog messageDialog(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog messageDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.ERROR);
    }

    public static MessageDialog messageDialogWithType(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.WARNING);
    }

    public static MessageDialog createDialog(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.PLAIN);
    }

    public static MessageDialog createDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.PLAIN);
    }

    public static MessageDialog createAlert(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.WARNING);
    }

    public static MessageDialog createConfirmDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.SUCCESS);
    }

    public static MessageDialog createNfcMessageDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.INFO);
    }

    public static MessageDialog createErrorDialog(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog createErrorDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.ERROR);
    }

    public static MessageDialog createErrorToast(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog createErrorToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.ERROR);
    }

    public static MessageDialog errorDialog(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog errorToast(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog errorToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.ERROR);
    }

    public static MessageDialog makeError(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.ERROR);
    }

    public static MessageDialog makeErrorMessage(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    public static MessageDialog makeErrorToast(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.ERROR);
    }

    /** Shows the message at once (an error the user has to see before anything else). */
    public static MessageDialog showAlert(Context context, String text) {
        MessageDialog message = toast(context, text, Toast.LENGTH_LONG, MessageDialog.ERROR);
        message.show();
        return message;
    }

    public static MessageDialog createWarningDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.WARNING);
    }

    public static MessageDialog warningDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.WARNING);
    }

    public static MessageDialog warningToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.WARNING);
    }

    public static MessageDialog makeWarningToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.WARNING);
    }

    public static MessageDialog createSuccessDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.SUCCESS);
    }

    public static MessageDialog successToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.SUCCESS);
    }

    public static MessageDialog makeSuccess(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.SUCCESS);
    }

    public static MessageDialog makeSuccessToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.SUCCESS);
    }

    public static MessageDialog createInfoDialog(Context context, String text) {
        return toast(context, text, Toast.LENGTH_SHORT, MessageDialog.INFO);
    }

    public static MessageDialog createInfoDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.INFO);
    }

    public static MessageDialog createInfoMessageDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.INFO);
    }

    public static MessageDialog infoDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.INFO);
    }

    public static MessageDialog makeInfoToast(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.INFO);
    }

    // ---------------------------------------------------------------------------------------
    // Windows and dialogs

    /**
     * Keeps the window's content out of screenshots, screen recordings and the recent-apps
     * thumbnail: every screen of the app shows secrets.
     */
    public static void setSecure(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void applyWindowFlags(Window window) {
        setSecure(window);
    }

    public static void setupWindow(Window window) {
        setSecure(window);
    }

    public static void configureWindow(Window window) {
        setSecure(window);
    }

    /** Secure and full screen (the PIN pad). */
    public static void applyFullscreen(Window window) {
        setSecure(window);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void applyWindowFlags(Activity activity) {
        setSecure(activity.getWindow());
    }

    public static void setupActivity(Activity activity) {
        setSecure(activity.getWindow());
    }

    public static void setupLayout(Activity activity) {
        setSecure(activity.getWindow());
    }

    public static void init(Activity activity) {
        setSecure(activity.getWindow());
    }

    /** Gives the window a plain background of the given colour (0: transparent). */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /** Closes the soft keyboard before a dialog without text fields takes the screen. */
    public static void prepare(Context context) {
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The app's dialogs draw their own title bar: the frame gets none. Called from onCreate (and
     * again, without effect once the dialog exists, from onCreateView).
     */
    public static void applyStyle(DialogFragment fragment) {
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, fragment.getTheme());
    }

    public static void applyTheme(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static void attachFragment(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static void attachToHost(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static void initDialog(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static void prepare(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static void prepareDialog(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static void setupDialog(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static void styleDialog(DialogFragment fragment) {
        applyStyle(fragment);
    }

    // ---------------------------------------------------------------------------------------
    // Label type icons

    public static int typeIconId(String type) {
        if (type == null) {
            return R.drawable.ic_baseline;
        }
        switch (type) {
            case "PASS":
                return R.drawable.ic_login_v2_grey;
            case "SEGMENTED_KEY":
                return R.drawable.ic_segmented_key_grey;
            case "OTP":
                return R.drawable.ic_otp;
            case "CARD":
                return R.drawable.ic_credit_card_grey;
            case "SYMMETRIC_ENCRYPTION":
            case "ASYMMETRIC_ENCRYPTION":
                return R.drawable.ic_aes_key_grey_final;
            case "FDLT":
                return R.drawable.ic_loyalty_card_grey;
            case "BANK":
                return R.drawable.ic_label_bank_base_grey;
            case "PHONE":
                return R.drawable.ic_phone_grey;
            case "CRYPTO":
            case "IOTA":
                return R.drawable.ic_cryptocurrency_logo_grey;
            case "BIP39":
                return R.drawable.ic_cryptocurrency_share_key_adress;
            case "CLOUD":
                return R.drawable.ic_cloud_grey;
            case "NOTE":
                return R.drawable.ic_note_grey;
            case "EVPAIR":
            case "ELPAIR":
            case "FULLKEY":
                return R.drawable.ic_logo_evitoken_grey;
            default:
                return R.drawable.ic_baseline;
        }
    }

    public static Drawable getIcon(Context context, String type) {
        return ContextCompat.getDrawable(context, typeIconId(type));
    }

    public static Drawable getIconDrawable(Context context, String type) {
        return getIcon(context, type);
    }

    public static Drawable getTypeIcon(Context context, String type) {
        return getIcon(context, type);
    }

    public static Drawable labelIcon(Context context, String type) {
        return getIcon(context, type);
    }

    public static Drawable typeIcon(Context context, String type) {
        return getIcon(context, type);
    }

    public static Drawable loadIcon(Context context, String type) {
        return getIcon(context, type);
    }

    // ---------------------------------------------------------------------------------------
    // Device capabilities

    /** Biometric-bound keystore keys need API 23. */
    public static boolean isBiometricSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasFingerprintHardware() {
        return isBiometricSupported();
    }

    /** AES keys in the Android keystore need API 23. */
    public static boolean isKeystoreSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isKeystoreAvailable() {
        return isKeystoreSupported();
    }

    public static boolean hasBiometricHardware(Context context) {
        if (!isBiometricSupported()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            return manager != null && manager.canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                    && manager.canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
        }
        FingerprintManager fingerprints = context.getSystemService(FingerprintManager.class);
        return fingerprints != null && fingerprints.isHardwareDetected();
    }

    public static boolean hasEnrolledBiometrics(Context context) {
        if (!isBiometricSupported()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            return manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        }
        FingerprintManager fingerprints = context.getSystemService(FingerprintManager.class);
        return fingerprints != null && fingerprints.hasEnrolledFingerprints();
    }

    /** Keys bound to the user's authentication need a secure lock screen. */
    public static boolean isBiometricReady(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardSecure();
    }

    public static boolean isNfcSupported(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // ---------------------------------------------------------------------------------------
    // Bytes

    /** Big-endian encoding of an int, as the token and the packets store their numbers. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] intToByteArray(int value) {
        return intToBytes(value);
    }

    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    /** The 4-byte type header that starts a packet (e.g. 5: a label sent over NFC). */
    public static byte[] header(int type) {
        return intToBytes(type);
    }

    /** The 4-byte magic that starts an encrypted file (22). */
    public static byte[] magic(int type) {
        return intToBytes(type);
    }

    public static byte[] modeBytes(int mode) {
        return intToBytes(mode);
    }

    public static byte[] keyFor(int type) {
        return intToBytes(type);
    }

    public static byte[] hashBytes(int hash) {
        return intToBytes(hash);
    }

    /** The 4-byte type header of a shared label packet (25). */
    public static byte[] randomBytes(int type) {
        return intToBytes(type);
    }

    /** Reads a big-endian int from up to four bytes (fewer bytes are the low-order ones). */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = Math.max(0, bytes.length - 4); i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static int byteArrayToInt(byte[] bytes) {
        return bytesToInt(bytes);
    }

    /** Joins two arrays; a null array counts as empty. */
    public static byte[] concat(byte[] a, byte[] b) {
        if (a == null) {
            return b == null ? null : b.clone();
        }
        if (b == null) {
            return a.clone();
        }
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static byte[] concat(byte[] a, byte[] b, byte[] c) {
        return concat(concat(a, b), c);
    }

    public static byte[] concat(byte[]... parts) {
        byte[] result = new byte[0];
        for (byte[] part : parts) {
            result = concat(result, part);
        }
        return result;
    }

    public static byte[] concatBytes(byte[] a, byte[] b) {
        return concat(a, b);
    }

    public static byte[] applyKey(byte[] header, byte[] key) {
        return concat(header, key);
    }

    /** A shared label packet: its type header followed by the serialized label. */
    public static byte[] encryptPayload(byte[] header, byte[] serialized) {
        return concat(header, serialized);
    }

    /** The IV followed by the ciphertext, as stored for keystore-sealed values. */
    public static byte[] prependIv(byte[] iv, byte[] encrypted) {
        return concat(iv, encrypted);
    }

    public static byte[] joinChunks(ArrayList<byte[]> chunks) {
        return joinWithSeparator(chunks);
    }

    /** Joins the fields of a record, each followed by a 0 separator except the last. */
    public static byte[] joinWithSeparator(ArrayList parts) {
        byte[] result = new byte[0];
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                result = concat(result, new byte[]{0});
            }
            result = concat(result, (byte[]) parts.get(i));
        }
        return result;
    }

    /** The bytes from start up to the next 0 (or the end). */
    public static byte[] readSegment(int start, byte[] content) {
        int end = start;
        while (end < content.length && content[end] != 0) {
            end++;
        }
        return Arrays.copyOfRange(content, Math.min(start, content.length), end);
    }

    /** The bytes from start up to the terminator, or null when no terminator follows. */
    public static byte[] readTerminated(int start, byte[] content, byte terminator) {
        for (int i = start; i < content.length; i++) {
            if (content[i] == terminator) {
                return Arrays.copyOfRange(content, start, i);
            }
        }
        return null;
    }

    /** The bytes before the first 0, or null when no 0 follows. */
    public static byte[] trimAtZero(byte[] content) {
        if (content == null) {
            return null;
        }
        for (int i = 0; i < content.length; i++) {
            if (content[i] == 0) {
                return Arrays.copyOf(content, i);
            }
        }
        return null;
    }

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            chars[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes);
    }

    /** A token UID or key id as shown (and read back): upper-case hex. */
    public static String formatBytes(byte[] bytes) {
        return toHex(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return formatBytes(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Decrypts a value sealed with AES (ECB, PKCS#5 padding) under the given key; null when the
     * key does not fit.
     */
    public static byte[] decryptBytes(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Geolocation stored on the token (8 bytes, see NfcKeyStore.writeGeolocation)

    public static SlotOption toGeolocation(byte[] block) {
        if (block == null || block.length < 8) {
            return null;
        }
        int longitudeFraction = (block[2] & 0xFF) | (block[3] & 0xFF) << 8 | (block[4] & 0x0F) << 16;
        int latitudeFraction = (block[5] & 0xFF) | (block[6] & 0xFF) << 8 | ((block[4] >> 4) & 0x0F) << 16;
        double longitude = (block[0] & 0xFF) + longitudeFraction / 1E06;
        double latitude = (block[1] & 0xFF) + latitudeFraction / 1E06;
        if ((block[7] & 0x80) != 0) {
            longitude = -longitude;
        }
        if ((block[7] & 0x40) != 0) {
            latitude = -latitude;
        }
        Location location = new Location("token");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return new SlotOption(location, block[7] & 0x1F, (block[7] & 0x20) != 0);
    }

    // ---------------------------------------------------------------------------------------
    // EC keys of the key exchange (uncompressed X9.62 points)

    public static int fieldLength(EcCurve curve) {
        return (EcCurve.getParameterSpec(curve).getCurve().getField().getFieldSize() + 7) / 8;
    }

    /** The value as an unsigned big-endian number of exactly length bytes. */
    public static byte[] toFixedLength(byte[] value, int length) {
        byte[] stripped = new BigInteger(1, value).toByteArray();
        if (stripped.length > length) {
            stripped = Arrays.copyOfRange(stripped, stripped.length - length, stripped.length);
        }
        byte[] result = new byte[length];
        System.arraycopy(stripped, 0, result, length - stripped.length, stripped.length);
        return result;
    }

    /** 0x04 followed by X and Y, each of the curve's field length. */
    public static byte[] encodePublicKey(PublicKey key, EcCurve curve) {
        int length = fieldLength(curve);
        ECPoint w = ((ECPublicKey) key).getW();
        return concat(new byte[]{4}, toFixedLength(w.getAffineX().toByteArray(), length),
                toFixedLength(w.getAffineY().toByteArray(), length));
    }

    /** The X coordinate of an uncompressed point. */
    public static byte[] getXCoordinate(byte[] encodedPoint) {
        int length = (encodedPoint.length - 1) / 2;
        return Arrays.copyOfRange(encodedPoint, 1, 1 + length);
    }

    public static PublicKey decodePublicKey(byte[] encodedPoint, EcCurve curve) throws Exception {
        int length = fieldLength(curve);
        if (encodedPoint.length != 1 + 2 * length || encodedPoint[0] != 4) {
            throw new IllegalArgumentException("Not an uncompressed point of the curve");
        }
        ECParameterSpec spec = EcCurve.getParameterSpec(curve);
        ECPoint point = new ECPoint(new BigInteger(1, Arrays.copyOfRange(encodedPoint, 1, 1 + length)),
                new BigInteger(1, Arrays.copyOfRange(encodedPoint, 1 + length, encodedPoint.length)));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, spec));
    }

    /** The private scalar as an unsigned number of the curve's field length. */
    public static byte[] encodePrivateKey(byte[] scalar, EcCurve curve) {
        return toFixedLength(scalar, fieldLength(curve));
    }

    /**
     * The public key package of the token's asymmetric key for its QR code: type 2 (4 bytes), the
     * key block read from the token (513 bytes), then the rest of the bundle (the exponent).
     */
    public static byte[] encodeKeyBundle(KeyBundle bundle) {
        return concat(intToBytes(2), (byte[]) bundle.keyData, (byte[]) bundle.encryptedData);
    }

    // ---------------------------------------------------------------------------------------
    // Animated drawables

    public static boolean isAnyRunning(AnimatedDrawable[] drawables) {
        for (AnimatedDrawable drawable : drawables) {
            if (drawable.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public static void startAll(AnimatedDrawable[] drawables) {
        for (AnimatedDrawable drawable : drawables) {
            drawable.start();
        }
    }

    public static void stopAll(AnimatedDrawable[] drawables) {
        for (AnimatedDrawable drawable : drawables) {
            drawable.stop();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Token sessions

    /** The default name written to a formatted token: the app name and the model number. */
    public static String defaultName(Context context, int model) {
        return context.getString(R.string.evilock) + " " + model;
    }

    /**
     * Marks the token as changed before a label is written: a new random change indicator goes to
     * the token and to its local key row, so that another phone sees that its index is stale.
     */
    public static void resetSession(NfcKeyStore session, CredentialStore store) {
        initChangeIndicator(session, store);
    }

    /**
     * Gives the token a new random (non-zero) change indicator and records it in the local key
     * row, so that later reads can tell whether another phone changed the token.
     */
    public static void initChangeIndicator(NfcKeyStore session, CredentialStore store) {
        int indicator;
        do {
            indicator = new SecureRandom().nextInt();
        } while (indicator == 0);
        MemoryRegion region = session.eviProVersionRegion.variant == 0 ? RegionMapA.CHANGEINDICATOR : RegionMapB.CHANGEINDICATOR;
        if (session.writeTo(region, intToBytes(indicator), true)) {
            store.setChangeInd(indicator, session.tag.getId());
        }
    }

    // ---------------------------------------------------------------------------------------
    // EviKeyboard payload

    /** Raw values to send to the keyboard in place of text (see sendKeys); null when none. */
    public static byte[][] pendingKeys;

    /** Sends these values on the next keyboard exchange instead of typed text. */
    public static void sendKeys(byte[][] keys) {
        pendingKeys = keys;
    }

    /**
     * The bytes streamed to the keyboard: the values set by sendKeys (then cleared), else the
     * password (when one is set) followed by the text, in UTF-8.
     */
    public static byte[] buildPayload(String password, String text) {
        if (pendingKeys != null) {
            byte[] payload = concat(pendingKeys);
            pendingKeys = null;
            return payload;
        }
        byte[] textBytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return password == null ? textBytes : concat(password.getBytes(StandardCharsets.UTF_8), textBytes);
    }

    // ---------------------------------------------------------------------------------------
    // IBAN lengths per country (ISO 13616 registry), sorted by country code for binary search.

    public static final String[] IBAN_COUNTRIES = {
            "AD", "AE", "AL", "AT", "AZ", "BA", "BE", "BG", "BH", "BI", "BR", "BY", "CH", "CR", "CY",
            "CZ", "DE", "DJ", "DK", "DO", "EE", "EG", "ES", "FI", "FK", "FO", "FR", "GB", "GE", "GI",
            "GL", "GR", "GT", "HR", "HU", "IE", "IL", "IQ", "IS", "IT", "JO", "KW", "KZ", "LB", "LC",
            "LI", "LT", "LU", "LV", "LY", "MC", "MD", "ME", "MK", "MN", "MR", "MT", "MU", "NI", "NL",
            "NO", "OM", "PK", "PL", "PS", "PT", "QA", "RO", "RS", "RU", "SA", "SC", "SD", "SE", "SI",
            "SK", "SM", "SO", "ST", "SV", "TL", "TN", "TR", "UA", "VA", "VG", "XK", "YE"};

    public static final int[] IBAN_LENGTHS = {
            24, 23, 28, 20, 28, 20, 16, 22, 22, 27, 29, 28, 21, 22, 28,
            24, 22, 27, 18, 28, 20, 29, 24, 18, 18, 18, 27, 22, 22, 23,
            18, 27, 28, 21, 28, 22, 23, 23, 26, 27, 30, 30, 20, 28, 32,
            21, 20, 20, 21, 25, 27, 24, 22, 19, 20, 27, 31, 30, 28, 18,
            15, 23, 24, 28, 29, 25, 29, 24, 22, 33, 24, 31, 18, 24, 19,
            24, 27, 23, 25, 28, 23, 24, 26, 29, 22, 24, 20, 30};
}
