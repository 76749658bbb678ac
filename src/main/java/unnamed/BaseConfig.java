package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * A small configuration value (kind and value), and reading the text on the clipboard.
 */
public final class BaseConfig {
    public final int kind;
    public double value;

    public BaseConfig(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The text of the clipboard's first item, or an empty string when the clipboard holds none.
     */
    public static String readText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /** Same as readText. */
    public static String loadText(Context context) {
        return readText(context);
    }
}
