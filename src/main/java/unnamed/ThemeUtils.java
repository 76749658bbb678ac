package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.freemindtronic.EviPro.R;
import com.google.android.gms.common.Feature;
import com.journeyapps.barcodescanner.Util;

import java.io.File;
import java.security.SecureRandom;

/**
 * The app's settings as stored in the default shared preferences: theme mode, folders of the
 * encrypted, decrypted and image files, the browser extension's name and port, output formats,
 * keyboard modes. An instance, bound to a context, generates random values (keys, labels).
 */
public class ThemeUtils {

    public static final String KEY_DARK_MODE = "gen_dark_mode";
    public static final String KEY_GEO = "gen_geo";
    public static final String KEY_CUSTOM = "gen_custom";
    public static final String KEY_BASE16 = "gen_base16";
    public static final String KEY_BASE58 = "gen_base58";
    public static final String KEY_BASE64 = "gen_base64";
    public static final String KEY_BASE85 = "gen_base85";
    public static final String KEY_TIMER = "gen_timer";

    /** Port of the browser extension server when none is set (range 1024-65535). */
    public static final int DEFAULT_PORT = 8080;

    /** The API features of the client telemetry service. */
    public static final Feature[] telemetryFeatures = {new Feature("CLIENT_TELEMETRY", 1L)};

    public static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---------------------------------------------------------------------------------------
    // Theme mode: 0 light, 1 dark.

    public static boolean isDarkModeEnabled(Context context) {
        return preferences(context).getBoolean(KEY_DARK_MODE, false);
    }

    public static int getThemeMode(Context context) {
        return isDarkModeEnabled(context) ? 1 : 0;
    }

    public static int getThemeId(Context context) {
        return getThemeMode(context);
    }

    public static int getThemeIndex(Context context) {
        return getThemeMode(context);
    }

    public static int getThemeSetting(Context context) {
        return getThemeMode(context);
    }

    public static int getThemeStyle(Context context) {
        return getThemeMode(context);
    }

    public static int getCurrentTheme(Context context) {
        return getThemeMode(context);
    }

    /** Whether the dark theme is in use (the maps then take their dark style). */
    public static boolean isDarkTheme(Context context) {
        return isDarkModeEnabled(context);
    }

    // ---------------------------------------------------------------------------------------
    // Switches of the global parameters

    public static boolean isGeoEnabled(Context context) {
        return preferences(context).getBoolean(KEY_GEO, true);
    }

    public static boolean isCustomEnabled(Context context) {
        return preferences(context).getBoolean(KEY_CUSTOM, false);
    }

    public static boolean isBase16Enabled(Context context) {
        return preferences(context).getBoolean(KEY_BASE16, true);
    }

    public static boolean isBase58Enabled(Context context) {
        return preferences(context).getBoolean(KEY_BASE58, true);
    }

    public static boolean isBase64Enabled(Context context) {
        return preferences(context).getBoolean(KEY_BASE64, true);
    }

    public static boolean isBase85Enabled(Context context) {
        return preferences(context).getBoolean(KEY_BASE85, true);
    }

    /** How the InputStick types a login: 0 user, 1 password, 2 user then password. */
    public static void saveInputStickMode(Context context, int mode) {
        preferences(context).edit().putInt("inputstick_mode", mode).apply();
    }

    public static void saveEviKeyboardMode(Context context, int mode) {
        preferences(context).edit().putInt("evikeyboard_mode", mode).apply();
    }

    /** Seconds before a shown label closes by itself; 0 when no timer is set. */
    public static int getTimerSeconds(Context context) {
        return preferences(context).getInt(KEY_TIMER, 0);
    }

    // ---------------------------------------------------------------------------------------
    // Browser extension server

    public static int getPort(Context context) {
        return preferences(context).getInt("gen_log_port", DEFAULT_PORT);
    }

    public static int getExtensionPort(Context context) {
        return getPort(context);
    }

    /** The name the server is announced under; by default the device model followed by "-". */
    public static String getExtensionName(Context context) {
        return preferences(context).getString("gen_log_name", Build.MODEL + "-");
    }

    // ---------------------------------------------------------------------------------------
    // Folders

    /** A folder of that name in the shared documents folder. */
    public static String getStoragePath(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), name).getPath();
    }

    public static String normalizePath(String name) {
        return getStoragePath(name);
    }

    public static File getPictureDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File folder(Context context, String key, int defaultName) {
        return new File(preferences(context).getString(key, getStoragePath(context.getString(defaultName))));
    }

    /** Where encrypted files are written. */
    public static File getCryptFolder(Context context) {
        return folder(context, "gen_path_cipher", R.string.directory_encrypted);
    }

    /** Where decrypted files are written. */
    public static File getDecryptFolder(Context context) {
        return folder(context, "gen_path_decipher", R.string.directory_decrypted);
    }

    /** Where the QR code images are saved. */
    public static File getImageFolder(Context context) {
        return folder(context, "gen_path_image", R.string.directory_image);
    }

    public static File getDecryptDirectory(Context context) {
        return getDecryptFolder(context);
    }

    public static File getWorkDirectory(Context context) {
        return getCryptFolder(context);
    }

    public static File getStorageDir(Context context) {
        return getCryptFolder(context);
    }

    // ---------------------------------------------------------------------------------------

    /** The 2-byte label header as stored on the token. */
    public static byte[] encode(BlockchainEntry record) {
        return HeaderCodec.encode(record);
    }

    /** The camera is driven from the main thread only. */
    public static void init() {
        Util.validateMainThread();
    }

    // ---------------------------------------------------------------------------------------
    // Random values

    public static final String KEY_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** Length of a generated key. */
    public static final int KEY_LENGTH = 16;

    public final Context context;
    public final SecureRandom random = new SecureRandom();

    public ThemeUtils(Context context) {
        this.context = context;
    }

    public static ThemeUtils getInstance(Context context) {
        return new ThemeUtils(context);
    }

    public static ThemeUtils forActivity(Context context) {
        return new ThemeUtils(context);
    }

    public final String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(KEY_CHARACTERS.charAt(this.random.nextInt(KEY_CHARACTERS.length())));
        }
        return builder.toString();
    }

    /** A new random key of letters and digits. */
    public final String nextKey() {
        return randomString(KEY_LENGTH);
    }

    /** A new label name for an entry created without one: the device model and a random part. */
    public final String getLabel() {
        return Build.MODEL + "-" + randomString(4);
    }
}
