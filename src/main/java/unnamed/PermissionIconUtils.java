/*
 * Thin wrappers for camera permission checks and requests and for Icon creation and tinting,
 * reordering arguments to match the platform signatures.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;

import io.card.payment.CardIOActivity;

public abstract class PermissionIconUtils {

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
     */
    public static int checkCameraPermission(CardIOActivity context) {
        return context.checkSelfPermission("android.permission.CAMERA");
    }

    public static Icon createIconFromResource(int resId, String resPackage) {
        // The package comes first in the platform call, the reverse of this method's order.
        return Icon.createWithResource(resPackage, resId);
    }

    /**
     * Reads length bytes of data starting at offset.
     */
    public static Icon createIconFromData(int offset, byte[] data, int length) {
        return Icon.createWithData(data, offset, length);
    }

    public static void setIconTint(Icon icon, ColorStateList colorStateList) {
        icon.setTintList(colorStateList);
    }

    public static void setIconTintMode(Icon icon, PorterDuff.Mode mode) {
        icon.setTintMode(mode);
    }

    public static void requestPermissions(CardIOActivity context, String[] strings) {
        // Request code 11 comes back in the activity's onRequestPermissionsResult.
        context.requestPermissions(strings, 11);
    }
}
