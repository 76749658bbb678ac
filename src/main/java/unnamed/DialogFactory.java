package unnamed;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The shared helpers of {@link DialogUtils} as used by the label import and protection screens;
 * the toasts, dialog set-up and byte helpers are those of DialogUtils.
 */
public abstract class DialogFactory extends DialogUtils {

    /** Models whose protection dialog offers the check options (else radio choices). */
    public static final boolean[] checkOptionTypes = featureTable(F_PROTECTION);
    /** Models whose protection dialog lets the user choose the inputs. */
    public static final boolean[] inputChoiceTypes = featureTable(F_PROTECTION);

    public static void applyDialogSize(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static void applyDialogStyle(DialogFragment fragment) {
        applyStyle(fragment);
    }

    public static MessageDialog createToastDialog(int duration, Context context, String text) {
        return toast(context, text, duration, MessageDialog.SUCCESS);
    }

    public static MessageDialog createNotice(Context context, String text) {
        return createErrorDialog(context, text);
    }

    public static byte[] combine(byte[] a, byte[] b) {
        return concat(a, b);
    }

    /** The bytes from start up to the terminator, or null when none follows. */
    public static byte[] readUntil(int start, byte[] content, byte terminator) {
        return readTerminated(start, content, terminator);
    }

    public static String encodeBytes(byte[] bytes) {
        return toHex(bytes);
    }

    /** Masks data in place with the key, repeated as needed (XOR; applying it twice unmasks). */
    public static void maskBytes(byte[] data, byte[] key) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
    }

    /** Decrypts whole AES blocks (ECB, no padding) under the key; null when they do not fit. */
    public static byte[] decrypt(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(Arrays.copyOf(data, data.length - data.length % 16));
        } catch (Exception e) {
            return null;
        }
    }
}
