package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.nfc.Tag;
import android.nfc.tech.NfcV;

import com.lorrobex.NFC.DataDevice;

import android.preference.PreferenceManager;
import android.util.Base64;

import com.freemindtronic.EviPro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ISO 15693 commands for the token (an ST vicinity tag) and the symmetric helpers the token data
 * is sealed with.
 *
 * Frames are sent unaddressed at high data rate (flags 0x02). When the tag uses 2-byte block
 * numbers (DataDevice.extendedAddress) the protocol-extension flag is added (flags 0x0A) and the
 * block number follows the command code least significant byte first. Every reply is the tag's
 * [flags][data]: flags 0x00 = success, 0x01 followed by the ISO 15693 error code otherwise. When the
 * tag does not answer, the reply is {0x01}.
 *
 * The device seed (getDeviceSeed) is this installation's own secret: the HMAC key of the token
 * UIDs kept in the database and of the keystore aliases.
 *
 * The InputStick helpers drive the InputStickUtility app, which types text over its Bluetooth
 * keyboard stick: each request is an explicit broadcast to that app carrying boolean extras
 * REQUEST / CLEAR / RELEASE or the text to type (TEXT) and the keyboard layout (LAYOUT).
 *
 * The record codecs (encodeX/parseX) give the payload of a label record of each type (the bytes
 * after the record header, see NfcKeyStore.buildRecord) and read it back into the label's map.
 */
public final class AesUtils {

    /** ISO 15693 request flags: high data rate. */
    public static final byte FLAGS = 0x02;
    /** ISO 15693 request flags: high data rate and protocol extension (2-byte block numbers). */
    public static final byte FLAGS_EXTENDED = 0x0A;

    public static final byte READ_SINGLE_BLOCK = 0x20;
    public static final byte WRITE_SINGLE_BLOCK = 0x21;
    public static final byte READ_MULTIPLE_BLOCKS = 0x23;
    public static final byte GET_SYSTEM_INFO = 0x2B;
    /** ST custom command: present a 32-bit password. */
    public static final byte PRESENT_PASSWORD = (byte) 0xB3;
    /** IC manufacturer code of STMicroelectronics, sent after a custom command code. */
    public static final byte ST_MANUFACTURER = 0x02;

    private static final byte[] NO_ANSWER = {1};

    /** The secp224r1 field prime 2^224 - 2^96 + 1 as seven 32-bit words, least significant first. */
    public static final int[] PRIME_WORDS = {0x00000001, 0x00000000, 0x00000000, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF,
            0xFFFFFFFF};

    private AesUtils() {
    }

    /**
     * Sends one frame through NfcV and returns the tag's reply, or {0x01} when the tag can't be
     * reached.
     */
    public static byte[] transceive(Tag tag, byte[] frame) {
        NfcV nfcV = NfcV.get(tag);
        if (nfcV == null) {
            return NO_ANSWER;
        }
        try {
            nfcV.connect();
            byte[] reply = nfcV.transceive(frame);
            return reply == null || reply.length == 0 ? NO_ANSWER : reply;
        } catch (Exception e) {
            return NO_ANSWER;
        } finally {
            try {
                nfcV.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Request flags and block number bytes (LSB first) for the addressing mode of device. */
    private static byte[] header(byte command, byte[] blockAddress, DataDevice device) {
        if (device != null && device.extendedAddress) {
            return new byte[]{FLAGS_EXTENDED, command, blockAddress[1], blockAddress[0]};
        }
        return new byte[]{FLAGS, command, blockAddress[1]};
    }

    /**
     * GET SYSTEM INFO (0x2B). Asked first with the protocol-extension flag (tags with 2-byte block
     * numbers answer the 2-byte memory size); a tag that refuses it is asked again without. Sets
     * device.extendedAddress to the form that was answered; the reply goes to
     * DataDevice.parseTagData.
     */
    public static byte[] readTagData(Tag tag, DataDevice device) {
        byte[] reply = transceive(tag, new byte[]{FLAGS_EXTENDED, GET_SYSTEM_INFO});
        if (reply[0] == 0 && reply.length >= 15) {
            device.extendedAddress = true;
            return reply;
        }
        device.extendedAddress = false;
        return transceive(tag, new byte[]{FLAGS, GET_SYSTEM_INFO});
    }

    /** READ SINGLE BLOCK (0x20) of the block numbered blockAddress (2 bytes, big-endian). */
    public static byte[] readSingleBlock(Tag tag, byte[] blockAddress, DataDevice device) {
        return transceive(tag, header(READ_SINGLE_BLOCK, blockAddress, device));
    }

    /** READ MULTIPLE BLOCKS (0x23) of the 16 blocks (64 bytes) from blockAddress. */
    public static byte[] readMultipleBlocks(Tag tag, DataDevice device, byte[] blockAddress) {
        return readBlockRange((byte) 16, tag, device, blockAddress);
    }

    /** READ MULTIPLE BLOCKS (0x23) of count blocks from blockAddress; the frame carries count - 1. */
    public static byte[] readBlockRange(byte count, Tag tag, DataDevice device, byte[] blockAddress) {
        return transceive(tag, concat(header(READ_MULTIPLE_BLOCKS, blockAddress, device),
                new byte[]{(byte) (count - 1)}));
    }

    /** WRITE SINGLE BLOCK (0x21) of 4 bytes at blockAddress. */
    public static byte[] writeSingleBlock(Tag tag, byte[] blockAddress, byte[] data, DataDevice device) {
        return transceive(tag, concat(header(WRITE_SINGLE_BLOCK, blockAddress, device),
                Arrays.copyOf(data, 4)));
    }

    /**
     * PRESENT PASSWORD (ST custom command 0xB3, manufacturer 0x02): opens the memory that
     * password number guards (1..3) until the tag leaves the field. The reply is {0x00} when the
     * 4-byte password matches.
     */
    public static byte[] presentPassword(Tag tag, int number, byte[] password) {
        return transceive(tag, concat(new byte[]{FLAGS, PRESENT_PASSWORD, ST_MANUFACTURER, (byte) number},
                Arrays.copyOf(password, 4)));
    }

    /** Unlocks a FullKey device with its 4-byte number (password 1). */
    public static byte[] verifyPassword(Tag tag, byte[] number) {
        return presentPassword(tag, 1, number);
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** Base64 text of data with the android.util.Base64 flags given. */
    public static String encodeBase64(int flags, byte[] data) {
        return Base64.encodeToString(data, flags);
    }

    /** The parts joined, each but the last followed by 0x00. */
    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < parts.length; i++) {
            out.write(parts[i], 0, parts[i].length);
            if (i < parts.length - 1) {
                out.write(0);
            }
        }
        return out.toByteArray();
    }

    /**
     * Splits content at 0x00 into count texts; the last one ends at the next 0x00 or at the end.
     * Null when content holds fewer parts.
     */
    private static String[] split(byte[] content, int from, int count) {
        String[] parts = new String[count];
        int pos = from;
        for (int i = 0; i < count; i++) {
            int end = pos;
            while (end < content.length && content[end] != 0) {
                end++;
            }
            if (end == content.length && i < count - 1) {
                return null;
            }
            parts[i] = new String(content, pos, end - pos, StandardCharsets.UTF_8);
            pos = end + 1;
        }
        return parts;
    }

    private static byte[] utf8(Object text) {
        return text == null ? new byte[0] : ((String) text).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * BANK: [length of bic] || bic || iban || 0x00 || name; an account without IBAN sets bit 7 of
     * the first byte and holds account || 0x00 || account_bis instead.
     */
    public static byte[] encodeBank(Map entry) {
        byte[] bic = utf8(entry.get("bic"));
        if (entry.get("iban") == null) {
            return concat(concat(new byte[]{(byte) (bic.length | 0x80)}, bic),
                    join(utf8(entry.get("account")), utf8(entry.get("account_bis"))));
        }
        return concat(concat(new byte[]{(byte) bic.length}, bic), join(utf8(entry.get("iban")), utf8(entry.get("name"))));
    }

    public static HashMap parseBank(byte[] content) {
        int bicLength = content[0] & 0x7F;
        String[] parts = split(content, 1 + bicLength, 2);
        if (parts == null) {
            return null;
        }
        HashMap fields = MapUtils.mapOf("type", "BANK");
        fields.put("bic", new String(content, 1, bicLength, StandardCharsets.UTF_8));
        if ((content[0] & 0x80) != 0) {
            fields.put("account", parts[0]);
            fields.put("account_bis", parts[1]);
        } else {
            fields.put("iban", parts[0]);
            fields.put("name", parts[1]);
        }
        return fields;
    }

    /** Phone number digits, two per byte: 0..9, 0xA '+', 0xB '*', 0xC '#', 0xF filler. */
    private static final String PHONE_DIGITS = "0123456789+*#";

    /** PHONE: [number of characters] || packed number || data (UTF-8). */
    public static byte[] encodePhone(Map entry) {
        String number = (String) entry.get("number");
        byte[] packed = new byte[(number.length() + 1) / 2];
        Arrays.fill(packed, (byte) 0xFF);
        for (int i = 0; i < number.length(); i++) {
            int nibble = PHONE_DIGITS.indexOf(number.charAt(i));
            if (nibble < 0) {
                nibble = 0x0F;
            }
            packed[i / 2] = (byte) (i % 2 == 0 ? (packed[i / 2] & 0x0F) | (nibble << 4) : (packed[i / 2] & 0xF0) | nibble);
        }
        return concat(concat(new byte[]{(byte) number.length()}, packed), utf8(entry.get("data")));
    }

    public static HashMap parsePhone(byte[] content) {
        int length = content[0] & 255;
        int packedLength = (length + 1) / 2;
        if (1 + packedLength > content.length) {
            return null;
        }
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int nibble = i % 2 == 0 ? (content[1 + i / 2] >> 4) & 0x0F : content[1 + i / 2] & 0x0F;
            if (nibble < PHONE_DIGITS.length()) {
                number.append(PHONE_DIGITS.charAt(nibble));
            }
        }
        HashMap fields = MapUtils.mapOf("type", "PHONE");
        fields.put("number", number.toString());
        fields.put("data", split(content, 1 + packedLength, 1)[0]);
        return fields;
    }

    /** CLOUD: id || 0x00 || password. */
    public static byte[] encodeCloud(Map<String, String> entry) {
        return join(utf8(entry.get("id")), utf8(entry.get("password")));
    }

    public static HashMap parseCloud(byte[] content) {
        String[] parts = split(content, 0, 2);
        if (parts == null) {
            return null;
        }
        HashMap fields = MapUtils.mapOf("type", "CLOUD");
        fields.put("id", parts[0]);
        fields.put("password", parts[1]);
        return fields;
    }

    /**
     * CRYPTO: data (the coin type) as 3 bytes big-endian || [length] || number. The number (the
     * key or address, hex text) is kept as its bytes; a text that is not lower-case hex (an
     * address with upper-case letters) is kept as it is when it fits the 48 bytes, with bit 7 of
     * the length set.
     */
    public static byte[] encodeCrypto(Map<String, String> entry) {
        int type = Integer.parseInt(entry.get("data"));
        String number = entry.get("number");
        byte[] bytes = Base58Codec.decode(number);
        boolean text = !Base58Codec.encode(bytes).equals(number) && utf8(number).length <= 44;
        if (text) {
            bytes = utf8(number);
        }
        return concat(new byte[]{(byte) (type >> 16), (byte) (type >> 8), (byte) type, (byte) (bytes.length | (text ? 0x80 : 0))}, bytes);
    }

    public static HashMap parseCrypto(byte[] content) {
        int length = content[3] & 0x7f;
        if (content.length < 4 + length) {
            return null;
        }
        byte[] number = Arrays.copyOfRange(content, 4, 4 + length);
        HashMap fields = MapUtils.mapOf("type", "CRYPTO");
        fields.put("data", String.valueOf(((content[0] & 255) << 16) | ((content[1] & 255) << 8) | (content[2] & 255)));
        fields.put("number", (content[3] & 0x80) != 0 ? new String(number, StandardCharsets.UTF_8) : Base58Codec.encode(number));
        return fields;
    }

    /** Whether a label of this name and payload fits its 64-byte record on the token. */
    public static boolean fitsRecord(String label, byte[] payload) {
        return NfcKeyStore.buildRecord(0, label, payload).length <= 64;
    }

    /** OTP types and algorithms, by the codes the record keeps. */
    private static final String[] OTP_TYPES = {"totp", "hotp"};
    private static final String[] OTP_ALGORITHMS = {"SHA1", "SHA256", "SHA512"};

    /**
     * OTP: [digits | type code << 4] || [algorithm code << 6 | secret length] || [period in
     * seconds] || the secret (password, Base32 text) as its bytes || the account (id). With the
     * 3 parameter bytes, secret and account share the 48 bytes of the record.
     */
    public static byte[] encodeOtp(Map<String, String> entry) {
        byte[] secret = AppInfo2.decodeBase32(entry.get("password"));
        return concat(new byte[]{
                (byte) (Integer.parseInt(entry.get("digits")) | Arrays.asList(OTP_TYPES).indexOf(entry.get("otp_type")) << 4),
                (byte) (Arrays.asList(OTP_ALGORITHMS).indexOf(entry.get("algo")) << 6 | secret.length),
                (byte) Integer.parseInt(entry.get("period"))}, concat(secret, utf8(entry.get("id"))));
    }

    public static HashMap parseOtp(byte[] content) {
        int secretEnd = 3 + (content[1] & 0x3f);
        HashMap fields = MapUtils.mapOf("type", "OTP");
        fields.put("otp_type", OTP_TYPES[(content[0] >> 4) & 0xf]);
        fields.put("algo", OTP_ALGORITHMS[(content[1] & 255) >> 6]);
        fields.put("digits", String.valueOf(content[0] & 0xf));
        fields.put("period", String.valueOf(content[2] & 255));
        fields.put("password", new String(ByteCodec.base32(Arrays.copyOfRange(content, 3, secretEnd))));
        fields.put("id", split(content, secretEnd, 1)[0]);
        return fields;
    }

    /** EVPAIR: [key length] || key || id || 0x00 || data. */
    public static byte[] encodeEvPair(Map<String, String> entry) {
        byte[] key = Base64.decode(entry.get("key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return concat(concat(new byte[]{(byte) key.length}, key), join(utf8(entry.get("id")), utf8(entry.get("data"))));
    }

    public static HashMap parseEvPair(byte[] content) {
        int keyLength = content[0] & 255;
        String[] parts = split(content, 1 + keyLength, 2);
        if (parts == null) {
            return null;
        }
        HashMap fields = MapUtils.mapOf("type", "EVPAIR");
        fields.put("key", encodeBase64(Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP,
                Arrays.copyOfRange(content, 1, 1 + keyLength)));
        fields.put("id", parts[0]);
        fields.put("data", parts[1]);
        return fields;
    }

    /** Preference holding the device seed. */
    private static final String DEVICE_SEED = "device_seed";
    private static Long deviceSeed;

    /** Loads (or creates) the device seed, so later calls need no storage access. */
    public static void initialize(Context context) {
        getDeviceSeed(context);
    }

    /**
     * This installation's secret seed: drawn at random on first use and kept in the default
     * preferences.
     */
    public static synchronized long getDeviceSeed(Context context) {
        if (deviceSeed == null) {
            android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (!preferences.contains(DEVICE_SEED)) {
                preferences.edit().putLong(DEVICE_SEED, new SecureRandom().nextLong()).apply();
            }
            deviceSeed = preferences.getLong(DEVICE_SEED, 0L);
        }
        return deviceSeed;
    }

    /** Forgets the cached device seed; the next getDeviceSeed reads it from the preferences again. */
    public static synchronized void release() {
        deviceSeed = null;
    }

    /** Package of the InputStickUtility app. */
    public static final String INPUTSTICK_PACKAGE = "com.inputstick.apps.inputstickutility";
    /** Action of the broadcasts sent to InputStickUtility. */
    public static final String INPUTSTICK_ACTION = INPUTSTICK_PACKAGE + ".BROADCAST";

    /** Keyboard layouts InputStick can type with; index 0 is the stick's own setting. */
    private static final String[] INPUTSTICK_LAYOUTS = {"da-DK", "de-CH", "de-DE", "en-GB", "en-US", "es-ES",
            "fi-FI", "fr-BE", "fr-CA", "fr-CH", "fr-FR", "he-IL", "it-IT", "nb-NO", "nl-NL", "pl-PL", "pt-BR",
            "pt-PT", "ru-RU", "sk-SK", "sv-SE"};

    public static boolean isInputStickInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(INPUTSTICK_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Sends intent, with its extras, to InputStickUtility when that app is installed. */
    public static void sendIntent(Activity activity, Intent intent) {
        if (!isInputStickInstalled(activity)) {
            return;
        }
        intent.setAction(INPUTSTICK_ACTION);
        intent.setPackage(INPUTSTICK_PACKAGE);
        activity.sendBroadcast(intent);
    }

    /** Types text through InputStick, with the keyboard layout code given or the stick's own. */
    public static void sendText(Activity activity, String text, String layout) {
        Intent intent = new Intent();
        intent.putExtra("TEXT", text);
        if (layout != null) {
            intent.putExtra("LAYOUT", layout);
        }
        sendIntent(activity, intent);
    }

    /** The layout choices: the default entry (R.string.default_case), then the layout codes. */
    public static String[] getLanguages(Context context) {
        String[] languages = new String[INPUTSTICK_LAYOUTS.length + 1];
        languages[0] = context.getString(R.string.default_case);
        System.arraycopy(INPUTSTICK_LAYOUTS, 0, languages, 1, INPUTSTICK_LAYOUTS.length);
        return languages;
    }

    /** Position of language in getLanguages, 0 (the default entry) when it is not listed. */
    public static int getLanguageIndex(Context context, String language) {
        String[] languages = getLanguages(context);
        for (int i = 0; i < languages.length; i++) {
            if (languages[i].equals(language)) {
                return i;
            }
        }
        return 0;
    }

    /** Decodes URL-safe Base64 without padding or wraps (the inverse of encodeBase64(11, ...)). */
    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * A sealed block: a random 16-byte nonce, then AES-256/CTR under SHA-256(key) from that nonce
     * of [length of data, 2 bytes] || data.
     */
    public static byte[] encodeBlock(byte[] data, byte[] key) {
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        byte[] plain = concat(new byte[]{(byte) (data.length >> 8), (byte) data.length}, data);
        return concat(nonce, encrypt(nonce, new byte[0], key, plain));
    }

    /**
     * Opens a block made by encodeBlock at the start of bytes: the reader's data is the block's
     * contents and its bytePos the number of bytes the block takes in bytes.
     */
    public static BitReader decodeBlock(byte[] bytes, byte[] key) {
        byte[] nonce = Arrays.copyOfRange(bytes, 0, 16);
        byte[] length = decrypt(nonce, new byte[0], key, Arrays.copyOfRange(bytes, 16, 18));
        int size = ((length[0] & 255) << 8) | (length[1] & 255);
        byte[] plain = decrypt(nonce, new byte[0], key, Arrays.copyOfRange(bytes, 16, 18 + size));
        BitReader reader = new BitReader(Arrays.copyOfRange(plain, 2, plain.length));
        reader.bytePos = 18 + size;
        return reader;
    }

    /** Header of an EviCrypt text: keys (IV || AES key) and the text length, sealed by encodeBlock. */
    public static byte[] encryptHeader(byte[] keys, int length, byte[] key) {
        return encodeBlock(concat(keys, NfcKeyStore.intToBytes(length, 4)), key);
    }

    /**
     * Hides data under a one-byte mask: byte i of the result is data[(i + mask) % n] XOR mask.
     */
    public static byte[] scramble(int mask, byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[(i + mask) % data.length] ^ mask);
        }
        return result;
    }

    /** Inverse of scramble. */
    public static byte[] unscramble(int mask, byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[(i + mask) % data.length] = (byte) (data[i] ^ mask);
        }
        return result;
    }

    /**
     * Hides iv inside data: iv, rotated left by offset bytes and XORed with mask, is inserted into
     * data at position % (data.length + 1).
     */
    public static byte[] mix(byte[] iv, byte[] data, int offset, byte mask, int position) {
        byte[] hidden = new byte[iv.length];
        for (int i = 0; i < iv.length; i++) {
            hidden[i] = (byte) (iv[(i + offset) % iv.length] ^ mask);
        }
        int at = position % (data.length + 1);
        return concat(concat(Arrays.copyOfRange(data, 0, at), hidden), Arrays.copyOfRange(data, at, data.length));
    }

    /** A new empty JPEG file in the app's cache directory, to be shared through the FileProvider. */
    public static File createTempImageFile(Context context) throws IOException {
        return File.createTempFile("EviCrypt_", ".jpg", context.getCacheDir());
    }

    /** The file name in directory. */
    public static File resolveFile(File directory, String name) {
        return new File(directory, name);
    }

    /** A stream writing the file name in directory. */
    public static FileOutputStream openOutputStream(File directory, String name) throws IOException {
        return new FileOutputStream(resolveFile(directory, name));
    }

    /** Lets the user open uri in another app. */
    public static void openUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void shareByMail(Activity activity, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void shareBySms(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        activity.startActivity(intent);
    }

    public static void shareWithApps(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /** Puts text on the clipboard. */
    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        }
    }

    /**
     * Checks the form of a SWIFT/BIC code (ISO 9362): 4 letters (bank), 2 letters (country), 2
     * letters or digits (location), optionally 3 letters or digits (branch).
     */
    public static void validateSwiftBic(String bic) throws BankCodeException {
        if (bic == null || !bic.matches("[A-Z]{6}[A-Z0-9]{2}([A-Z0-9]{3})?")) {
            throw new BankCodeException("Invalid BIC: " + bic);
        }
    }

    /** SHA-256 of data, or null when the digest is unavailable. */
    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** SHA-256 of data, kept as a 32-byte HashKey. */
    public static HashKey hashPassword(byte[] data) {
        return new HashKey(sha256(data));
    }

    /** Per-record key input: the session nonce followed by the record index (4 bytes, big-endian). */
    public static byte[] encodeIndex(int index, byte[] nonce) {
        return concat(nonce, NfcKeyStore.intToBytes(index, 4));
    }

    /**
     * AES-256/CTR, length preserving: the key is SHA-256(key || salt), the first counter block is
     * iv right-aligned in 16 bytes (longer values keep their last 16 bytes).
     */
    public static byte[] encrypt(byte[] iv, byte[] salt, byte[] key, byte[] data) {
        return ctr(Cipher.ENCRYPT_MODE, iv, salt, key, data);
    }

    /** Inverse of encrypt. */
    public static byte[] decrypt(byte[] iv, byte[] salt, byte[] key, byte[] data) {
        return ctr(Cipher.DECRYPT_MODE, iv, salt, key, data);
    }

    /**
     * encrypt on a worker thread: listener receives the ciphertext and the milliseconds it took,
     * or onFinished() when there is none.
     */
    public static void encrypt(final byte[] iv, final byte[] salt, final byte[] key, final byte[] data,
            final TimerListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                byte[] result = encrypt(iv, salt, key, data);
                if (result == null) {
                    listener.onFinished();
                } else {
                    listener.onTimeRemaining(result, System.currentTimeMillis() - start);
                }
            }
        }).start();
    }

    /** decrypt on a worker thread; the plaintext (null when it fails) goes to timer.onResult. */
    public static void decrypt(final byte[] iv, final byte[] salt, final byte[] key, final byte[] data,
            final IdleTimer timer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                timer.onResult(decrypt(iv, salt, key, data));
            }
        }).start();
    }

    /**
     * decrypt on a worker thread; the plaintext (null when it fails) goes to holder.onResult on the
     * main thread.
     */
    public static void decrypt(final byte[] iv, final byte[] salt, final byte[] key, final byte[] data,
            final ResultHolder holder) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] result = decrypt(iv, salt, key, data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        holder.onResult(result);
                    }
                });
            }
        }).start();
    }

    private static byte[] ctr(int mode, byte[] iv, byte[] salt, byte[] key, byte[] data) {
        if (iv == null || salt == null || key == null || data == null) {
            return null;
        }
        try {
            byte[] counter = new byte[16];
            int n = Math.min(16, iv.length);
            System.arraycopy(iv, iv.length - n, counter, 16 - n, n);
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(sha256(concat(key, salt)), "AES"),
                    new IvParameterSpec(counter));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
