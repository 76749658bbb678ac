/*
 * Looks up, once at class load, the Drawable.getOpticalInsets method and the left, top, right and
 * bottom fields of android.graphics.Insets by reflection. The lookup is all-or-nothing. If the
 * class, the method or any field is missing, all five handles stay null and `available` is false,
 * so callers check `available` before invoking them.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflection {
    public static Method getOpticalInsetsMethod;
    public static Field leftField;
    public static Field topField;
    public static Field rightField;
    public static Field bottomField;
    public static boolean available;

    static {
        boolean args;
        Class clazz;
        Method method = null;
        Field left = null;
        Field top = null;
        Field right = null;
        Field bottom = null;
        try {
            clazz = Class.forName("android.graphics.Insets");
            method = Drawable.class.getMethod("getOpticalInsets");
            left = clazz.getField("left");
            top = clazz.getField("top");
            right = clazz.getField("right");
            bottom = clazz.getField("bottom");
            // This flag is reached only after all five lookups have succeeded.
            args = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            args = false;
        }
        if (args) {
            getOpticalInsetsMethod = method;
            leftField = left;
            topField = top;
            rightField = right;
            bottomField = bottom;
            available = true;
        } else {
            getOpticalInsetsMethod = null;
            leftField = null;
            topField = null;
            rightField = null;
            bottomField = null;
            available = false;
        }
    }
}
