package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The shared helpers of {@link DialogUtils} as used by the FullKey and privacy screens, with the
 * null checks of the service clients and the GF(2) polynomial arithmetic of {@link GaloisField}.
 */
public abstract class Utils extends DialogUtils {

    /** Models whose tokens keep logins for the keyboards. */
    public static final boolean[] logInSupported = featureTable(F_CREDENTIAL);

    public static void applyActivitySettings(Activity activity) {
        setSecure(activity.getWindow());
    }

    public static MessageDialog createAlertDialog(Context context, String text) {
        return createErrorDialog(context, text);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** Degree of a binary polynomial: the index of its highest set bit (-1 for 0). */
    public static int degree(int polynomial) {
        return 31 - Integer.numberOfLeadingZeros(polynomial);
    }

    /** Product of two binary polynomials reduced modulo the field polynomial. */
    public static int multiplyMod(int a, int b, int polynomial) {
        long product = 0;
        for (int i = 0; i < 32; i++) {
            if ((b >>> i & 1) != 0) {
                product ^= (a & 0xFFFFFFFFL) << i;
            }
        }
        long modulus = polynomial & 0xFFFFFFFFL;
        int modulusDegree = 63 - Long.numberOfLeadingZeros(modulus);
        int shift;
        while ((shift = (63 - Long.numberOfLeadingZeros(product)) - modulusDegree) >= 0) {
            product ^= modulus << shift;
        }
        return (int) product;
    }

    /** Remainder of the division of two binary polynomials. */
    public static int remainder(int dividend, int divisor) {
        int divisorDegree = degree(divisor);
        int shift;
        while ((shift = degree(dividend) - divisorDegree) >= 0) {
            dividend ^= divisor << shift;
        }
        return dividend;
    }
}
