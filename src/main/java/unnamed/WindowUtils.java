package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrobex.app.Global.GlobalParameterActivity;

import java.util.HashMap;

/**
 * Assorted small helpers.
 */
public abstract class WindowUtils {
    public static String anchorTypeName(int anchorType) {
        switch (anchorType) {
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            case 1:
                return "UNKNOWN";
            default:
                return "null";
        }
    }

    public static String scenarioName(int s) {
        switch (s) {
            case 4:
                return "KEY";
            case 3:
                return "CRYPTO";
            case 2:
                return "PASSWORD";
            case 1:
                return "NONE";
        }
        throw new NullPointerException();
    }

    public static int[] copyOfPrefix(final int paramInt) {
        final int[] arrayOfInt = new int[paramInt];
        System.arraycopy(WindowUtils.EMPTY, 0, arrayOfInt, 0, paramInt);
        return arrayOfInt;
    }
    public static final int[] EMPTY;
    static {
        EMPTY = new int[0];
    }
    public static int compactionFromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("AUTO")) {
            return 1;
        } else {
            if (name.equals("TEXT")) {
                return 2;
            } else {
                if (name.equals("BYTE")) {
                    return 3;
                } else {
                    if (name.equals("NUMERIC")) {
                        return 4;
                    } else {
                        throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction." + name);
                    }
                }
            }
        }
    }

    public static boolean isSameKind(int op, int in) {
        if (op == 0) {
            throw new NullPointerException();
        }
        return op == in;
    }

    public static int toZeroBased(final int ordinal) {
        if (ordinal == 0) {
            throw new NullPointerException();
        }
        return ordinal - 1;
    }

    public static int normalizeKind( int kind) {
        switch (kind) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        throw new NullPointerException();
    }

    public static boolean isTruthyKind(final int paramInt) {
        switch (paramInt) {
            case 1:
                return false;
            case 2:
            case 3:
                return true;
            case 4:
                return false;
        }
        throw new NullPointerException();
    }

    public static float scaleAndOffset(final float n, final float a, final float b, final float c) {
        return (n - a) * b + c;
    }

    public static int sumOfFour(final int a, final int b, final int c, final int d) {
        return a + b + c + d;
    }

    public static Asn1Key createFromString(String in) {
        return new Asn1Key(in).decode();
    }

    public static FieldValue combine(FieldValue p1t, FieldValue p2t, FieldValue p1v) {
        FieldValue t3t = p1t.square().add(p2t);
        return t3t.add(p1v);
    }

    public static int scaleAddMultiply(int square, int mul, int bias, int gain) {
        return (mul * square + bias) * gain;
    }

    public static String appendViewY(RecyclerView v, StringBuilder sb) {
        sb.append(v.y());
        return sb.toString();
    }


    public static String concatWithInt(String a, int b) {
        return new StringBuilder(a)
                .append(b)
                .toString();
    }
    public static String concatWithFragment(String c, BaseFragment v, String d) {
        return new StringBuilder(c)
                .append(v)
                .append(d)
                .toString();
    }

    public static String concatTwo(String a, String b) {
        return new StringBuilder(a)
                .append(b)
                .toString();
    }

    public static String appendIntAndString(StringBuilder sb, int n, String text) {
        sb.append(n);
        sb.append(text);
        return sb.toString();
    }

    public static  String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void setWindowBackgroundColor(int color, Window w) {
        w.setBackgroundDrawable(new ColorDrawable(color));
    }
    public static void putOption(int index, String a, HashMap map, String b) {
        map.put(b, new OptionEntry(index, a));
    }
    public static void bindSwitchListener(GlobalParameterActivity g, int a, Switch s) {
        s.setOnCheckedChangeListener(new ParameterSwitchListener(g, a));
    }

    public static void saveBoolean(GlobalParameterActivity g, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(g).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static void loadBooleanInto(GlobalParameterActivity g, String key, boolean c, Switch s) {
        s.setChecked(PreferenceManager.getDefaultSharedPreferences(g).getBoolean(key, c));
    }

    public static void throwClassCast(Object b) {
        throw new ClassCastException();
    }
    public static void bindSwitchListenerAlt(GlobalParameterActivity g, int a, Switch s) {
        s.setOnCheckedChangeListener(new GlobalParameterCheckListener(g, a));
    }
    public static void throwIfNonNull(final Object condep) {
        if (condep != null) {
            throw new ClassCastException();
        }
    }
    public static int scenarioFromName(final String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("NONE")) {
            return 1;
        } else {
            if (name.equals("PASSWORD")) {
                return 2;
            } else {
                if (name.equals("CRYPTO")) {
                    return 3;
                } else {
                    if (name.equals("KEY")) {
                        return 4;
                    } else {
                        throw new IllegalArgumentException("No enum constant com.lorrobex.Autofill.FillableForm.Scenario." + name);
                    }
                }
            }
        }
    }

    public static String errorName(final int paramInt) {
        switch (paramInt) {
            case 4:
                return "INVALID_PAYLOAD";
            case 3: return "FATAL_ERROR";
            case 2: return "TRANSIENT_ERROR";
            case 1: return "";
        }
        return "null";
    }
}
