package unnamed;

import android.content.Context;

/**
 * Phone number text helpers shared by the phone number fields.
 */
public final class PhoneNumberHelper {

    private static PhoneNumberHelper instance;

    public final Context context;

    private PhoneNumberHelper(Context context) {
        this.context = context;
    }

    /** The one helper of the application. */
    public static synchronized PhoneNumberHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The decimal digits of a text in order, every other character dropped; digits of other
     * scripts become ASCII digits. "+33 (6) 12-34" gives "3361234".
     */
    public static String normalizeDigits(CharSequence text) {
        StringBuilder digits = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            int digit = Character.digit(text.charAt(i), 10);
            if (digit != -1) {
                digits.append(digit);
            }
        }
        return digits.toString();
    }
}
