/*
 * Static helpers with no shared state. They map small int codes to and from names, with guards
 * that throw on unknown codes, and do small arithmetic, string building through StringBuilder,
 * window background setting, and switch binding backed by the default SharedPreferences. The lower
 * half adds aliases that each call straight into one helper above, so changing a helper changes
 * every alias that calls it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrobex.app.Global.GlobalParameterActivity;

import java.util.HashMap;

/**
 * Assorted small helpers.
 */
public abstract class WindowUtils {
    /**
     * Codes 1 to 8 map to names; any other code returns the text "null", not a null reference.
     */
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

    /**
     * Inverse of scenarioFromName for codes 1 to 4, e.g. 2 gives "PASSWORD", which
     * scenarioFromName maps back to 2. Any other code throws NullPointerException.
     */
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
    /**
     * Shared zero-length array.
     */
    public static final int[] EMPTY;
    static {
        EMPTY = new int[0];
    }
    /**
     * Matching is exact and case-sensitive: "AUTO" gives 1 and "NUMERIC" gives 4, while "auto"
     * throws IllegalArgumentException. A null name throws NullPointerException with a message.
     */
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

    /**
     * Code 0 is rejected with NullPointerException only when it is the first argument; otherwise
     * this is plain equality, e.g. (3, 3) is true and (3, 0) is false.
     */
    public static boolean isSameKind(int op, int in) {
        if (op == 0) {
            throw new NullPointerException();
        }
        return op == in;
    }

    /**
     * Turns a 1-based code into a 0-based index, e.g. 3 gives 2; 0 throws NullPointerException and
     * negative values pass through as value minus one.
     */
    public static int toZeroBased(final int ordinal) {
        if (ordinal == 0) {
            throw new NullPointerException();
        }
        return ordinal - 1;
    }

    /**
     * Returns codes 1 to 4 unchanged and throws NullPointerException for anything else, so it
     * doubles as a range check.
     */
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

    /**
     * 2 and 3 give true, 1 and 4 give false, and any other value throws NullPointerException.
     */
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

    /**
     * Example: n=5, a=1, b=2, c=3 gives (5-1)*2+3 = 11.
     */
    public static float scaleAndOffset(final float n, final float a, final float b, final float c) {
        return (n - a) * b + c;
    }

    /**
     * Uses int arithmetic, so a sum beyond Integer.MAX_VALUE wraps to a negative value.
     */
    public static int sumOfFour(final int a, final int b, final int c, final int d) {
        return a + b + c + d;
    }

    public static Asn1Key createFromString(String in) {
        return new Asn1Key(in).intern();
    }

    /**
     * Computes p1t squared, plus p2t, plus p1v, using FieldElement's own square and add.
     */
    public static FieldElement combine(FieldElement p1t, FieldElement p2t, FieldElement p1v) {
        FieldElement t3t = p1t.square().add(p2t);
        return t3t.add(p1v);
    }

    /**
     * Example: square=3, mul=31, bias=7, gain=2 gives (31*3+7)*2 = 200; overflow wraps silently.
     */
    public static int scaleAddMultiply(int square, int mul, int bias, int gain) {
        return (mul * square + bias) * gain;
    }

    /**
     * Appends to the caller's builder and returns the whole builder contents, not only the
     * appended part.
     */
    public static String appendViewY(RecyclerView v, StringBuilder sb) {
        sb.append(" " + v + ", adapter:" + v.getAdapter() + ", layout:" + v.getLayoutManager() + ", context:" + v.getContext());
        return sb.toString();
    }


    /**
     * The StringBuilder(String) constructor throws NullPointerException for a null a; b is
     * appended in decimal, e.g. ("id", 7) gives "id7".
     */
    public static String concatWithInt(String a, int b) {
        return new StringBuilder(a)
                .append(b)
                .toString();
    }
    public static String concatWithFragment(String c, Fragment v, String d) {
        return new StringBuilder(c)
                .append(v)
                .append(d)
                .toString();
    }

    /**
     * A null a throws NullPointerException, while a null b is appended as the text "null", e.g.
     * ("x", null) gives "xnull".
     */
    public static String concatTwo(String a, String b) {
        return new StringBuilder(a)
                .append(b)
                .toString();
    }

    /**
     * Mutates the caller's builder, e.g. a builder holding "id=" with 7 and ";" ends as "id=7;",
     * which is also returned.
     */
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

    /**
     * Replaces any existing window background with a ColorDrawable of the given ARGB colour.
     */
    public static void setWindowBackgroundColor(int color, Window w) {
        w.setBackgroundDrawable(new ColorDrawable(color));
    }
    /**
     * The map key is b and the value wraps index and a; a repeated key replaces the earlier entry.
     */
    public static void putOption(int index, String a, HashMap map, String b) {
        map.put(b, new OptionEntry(index, a));
    }
    /**
     * setOnCheckedChangeListener replaces any listener already on the switch;
     * bindSwitchListenerAlt installs a different listener class.
     */
    public static void bindSwitchListener(GlobalParameterActivity g, int a, Switch s) {
        s.setOnCheckedChangeListener(new ParameterSwitchListener(g, a));
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new value.
     */
    public static void saveBoolean(GlobalParameterActivity g, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(g).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    /**
     * c is the value used when the key is absent. If a listener is already bound and the loaded
     * value changes the switch state, setChecked fires that listener.
     */
    public static void loadBooleanInto(GlobalParameterActivity g, String key, boolean c, Switch s) {
        s.setChecked(PreferenceManager.getDefaultSharedPreferences(g).getBoolean(key, c));
    }

    /**
     * Throws ClassCastException for every argument, null included.
     */
    public static void throwClassCast(Object b) {
        throw new ClassCastException();
    }
    public static void bindSwitchListenerAlt(GlobalParameterActivity g, int a, Switch s) {
        s.setOnCheckedChangeListener(new GlobalParameterCheckListener(g, a));
    }
    /**
     * Returns normally only for null; any other value throws ClassCastException.
     */
    public static void throwIfNonNull(final Object condep) {
        if (condep != null) {
            throw new ClassCastException();
        }
    }
    /**
     * Inverse of scenarioName: "NONE" gives 1 up to "KEY" gives 4. Matching is case-sensitive,
     * null throws NullPointerException, and any other name throws IllegalArgumentException.
     */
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

    /**
     * Codes 2 to 4 map to names and code 1 maps to an empty string; any other code returns the
     * text "null".
     */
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
    // The helpers above under the names their callers use.

    /** The unboxed enum values 1..count. */
    public static int[] rangeArray(int count) {
        // Example: count 3 gives {1, 2, 3} and count 0 gives an empty array; a negative count
        // throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * Same result as toZeroBased, e.g. 1 gives 0.
     */
    public static int ordinal(int value) {
        return toZeroBased(value);
    }

    public static int ordinalOf(int value) {
        return toZeroBased(value);
    }

    /**
     * Passes codes 1 to 4 through and throws for anything else.
     */
    public static int getType(int kind) {
        return normalizeKind(kind);
    }

    public static String nameOf(int scenario) {
        return scenarioName(scenario);
    }

    /**
     * Round-trips with nameOf, e.g. valueOf(nameOf(3)) is 3.
     */
    public static int valueOf(String name) {
        return scenarioFromName(name);
    }

    /**
     * Keeps isSameKind's rule that a first argument of 0 throws.
     */
    public static boolean statusEquals(int a, int b) {
        return isSameKind(a, b);
    }

    /**
     * Hashes by 0-based index, e.g. 4 gives 3.
     */
    public static int statusHash(int status) {
        return toZeroBased(status);
    }

    public static String statusToString(int status) {
        return errorName(status);
    }

    /** ((mul * hash) + field) * gain: one step of a generated message's hash code. */
    public static int mixHash(int hash, int mul, int field, int gain) {
        return scaleAddMultiply(hash, mul, field, gain);
    }

    /**
     * sum and sumLengths give identical results, including int overflow.
     */
    public static int sum(int a, int b, int c, int d) {
        return sumOfFour(a, b, c, d);
    }

    public static int sumLengths(int a, int b, int c, int d) {
        return sumOfFour(a, b, c, d);
    }

    public static String concat(String a, String b) {
        return concatTwo(a, b);
    }

    /**
     * Plain concatenation: no space, quoting or escaping is added between the two parts.
     */
    public static String buildWhereClause(String a, String b) {
        return concatTwo(a, b);
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        return appendTwo(sb, a, b);
    }

    public static String buildString(StringBuilder sb, String a, String b) {
        return appendTwo(sb, a, b);
    }

    /**
     * This three-string overload and concat(StringBuilder, ...) both mutate the builder they are
     * given.
     */
    public static String appendAll(StringBuilder sb, String a, String b, String c) {
        return appendThree(sb, a, b, c);
    }

    public static String concat(StringBuilder sb, String a, String b, String c) {
        return appendThree(sb, a, b, c);
    }

    /**
     * Throws ClassCastException every time, whatever value is passed.
     */
    public static void checkCast(Object value) {
        throwClassCast(value);
    }

    /**
     * verify, releaseListener and recycle all return only for null and throw ClassCastException
     * otherwise.
     */
    public static void verify(Object value) {
        throwIfNonNull(value);
    }

    public static void releaseListener(Object value) {
        throwIfNonNull(value);
    }

    public static void recycle(Object value) {
        throwIfNonNull(value);
    }

    /**
     * bindCheckedListener and bindCheckListener install different listener classes, so they are
     * not interchangeable.
     */
    public static void bindCheckedListener(GlobalParameterActivity g, int a, Switch s) {
        bindSwitchListener(g, a, s);
    }

    public static void bindCheckListener(GlobalParameterActivity g, int a, Switch s) {
        bindSwitchListenerAlt(g, a, s);
    }

    public static void loadSwitchPreference(GlobalParameterActivity g, String key, boolean c, Switch s) {
        loadBooleanInto(g, key, c, s);
    }

    // Plain window background of the given colour (0: transparent), under its callers' names.

    public static void apply(int color, Window w) {
        // Every alias down to the end only sets the background colour; despite names such as
        // applyWindowFlags or setFlag, none of them touches window flags or modes.
        setWindowBackgroundColor(color, w);
    }

    public static void applyStyle(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void applyWindowFlags(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void applyWindowStyle(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void configure(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void configureWindow(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void setBackground(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void setWindowBackground(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void setWindowMode(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void setupWindow(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void setBackgroundColor(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void applyFlags(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void applyToWindow(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void applyMode(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void setFlag(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }

    public static void setWindowFlags(int color, Window w) {
        setWindowBackgroundColor(color, w);
    }
}
