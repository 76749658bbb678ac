/*
 * Holds transition helpers created once at class load, plus small static view helpers. compat
 * exists only on API level 21 and later and is null otherwise. helper is built by reflection and
 * stays null if that fails.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentTransitionImpl;
import androidx.transition.FragmentTransitionSupport;

import java.util.ArrayList;

public abstract class ViewUtils {
    public static final TransitionImpl compat;
    public static final FragmentTransitionImpl helper;

    static {
        TransitionImpl compat2 = null;
        if (Build.VERSION.SDK_INT >= 21) {
            compat2 = new TransitionImpl();
        }
        compat = compat2;
        FragmentTransitionImpl helper2 = null;
        try {
            // Built by reflection inside a try, so a failing constructor leaves helper null
            // instead of breaking class initialization.
            helper2 = FragmentTransitionSupport.class.getDeclaredConstructor((Class[]) new Class[0]).newInstance(new Object[0]);

        } catch (Exception ex2) {

        }
        helper = helper2;
    }

    /**
     * Touches fragment2 when b is true and fragment otherwise; getClass throws
     * NullPointerException if the chosen one is null.
     */
    public static void requireSameState(final BaseFragment fragment, final BaseFragment fragment2, final boolean b) {
        if (b) {
            fragment2.getClass();
        } else {
            fragment.getClass();
        }
    }

    public static void setVisibility2(final int value, final ArrayList list) {
        // A null list does nothing.
        if (list != null) {
            // Visits the views from last to first and sets each one's visibility to value.
            for (int i = list.size() - 1; i >= 0; --i) {
                ((View) list.get(i)).setVisibility(value);
            }
        }
    }
}
