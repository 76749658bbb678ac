package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.freemindtronic.EviPro.R;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;

import java.nio.charset.StandardCharsets;

/**
 * The theme of a screen, chosen by the colour model of the token it serves (-1 when no token is
 * known) and the theme mode (0 light, 1 dark).
 *
 * <p>As a type it is also the naming style of the distinguished names ({@link EncodedSet}):
 * comparison and string form, handed on to the served X.500 style.
 */
public class ThemeResolver {

    /** Theme styles per colour, light then dark. */
    public static final int[][] THEMES = {
            {R.style.AppTheme_Token0, R.style.AppTheme_Token0_Dark},
            {R.style.AppTheme_Token1, R.style.AppTheme_Token1_Dark},
            {R.style.AppTheme_Token2, R.style.AppTheme_Token2_Dark},
            {R.style.AppTheme_Token3, R.style.AppTheme_Token3_Dark},
    };

    public static int resolveTheme(int model, int mode) {
        int colour = model < 0 ? 0 : model % THEMES.length;
        return THEMES[colour][mode == 1 ? 1 : 0];
    }

    public static int resolveTheme(int model, boolean dark) {
        return resolveTheme(model, dark ? 1 : 0);
    }

    public static int resolve(int model, int mode) {
        return resolveTheme(model, mode);
    }

    /** The theme of the token model in the current theme mode. */
    public static Resources.Theme themeFor(Context context, int model) {
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(resolveTheme(model, ThemeUtils.getThemeMode(context)), true);
        return theme;
    }

    /** The primary colour of a theme. */
    public static int primaryColor(Resources.Theme theme) {
        TypedArray values = theme.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        try {
            return values.getColor(0, 0);
        } finally {
            values.recycle();
        }
    }

    /**
     * The lookup key of the phone owner's own contact card: a protection factor that ties a label
     * to this owner. Null when there is none or it cannot be read.
     */
    public static byte[] getContactId(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(ContactsContract.Profile.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (!cursor.moveToFirst() || cursor.getString(0) == null) {
                    return null;
                }
                return cursor.getString(0).getBytes(StandardCharsets.UTF_8);
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Distinguished names

    public static X500Name toX500Name(EncodedSet name) {
        try {
            return X500Name.getInstance(name.getRoot().toBytes());
        } catch (Exception e) {
            throw new IllegalArgumentException("not a distinguished name", e);
        }
    }

    /** Whether both names hold the same relative names (in either order of the sequence). */
    public static boolean areEqual(EncodedSet name1, EncodedSet name2) {
        return BCStyle.INSTANCE.areEqual(toX500Name(name1), toX500Name(name2));
    }

    /** The name as a string ("CN=...,O=..."). */
    public String format(EncodedSet name) {
        return BCStyle.INSTANCE.toString(toX500Name(name));
    }
}
