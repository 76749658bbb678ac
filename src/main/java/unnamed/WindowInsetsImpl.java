/*
 * Default implementation behind WindowInsetsCompat2: every getter returns a neutral value, the
 * consume calls hand back the wrapped insets unchanged, and the setters do nothing. Equality and
 * hash are computed through the getters, so subclasses that override them compare by their own
 * values. A static CONSUMED instance is returned by inset.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;

import java.util.Objects;

/**
 * Base implementation that reports neutral values: not consumed, not round, empty insets and no
 * cutout. Subclasses override the getters they support.
 */
public class WindowInsetsImpl {

    /**
     * Shared instance built through the builder matching the running SDK level.
     */
    public static final WindowInsetsCompat2 CONSUMED;

    /**
     * The wrapper that owns this implementation; the three consume methods return it as is.
     */
    public final WindowInsetsCompat2 insets;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // Builds empty insets with the builder for the running SDK (API 30 and up, 29, 20 to 28,
        // or older). It then consumes the cutout, system window and stable insets in turn, each
        // step calling impl on the insets the previous step returned.
        CONSUMED = (sdk >= 30 ? new InsetsBuilderApi30() : sdk >= 29 ? new InsetsBuilderApi29() : sdk >= 20 ? new InsetsBuilderApi20() : new InsetsBuilder())
                .build()
                .impl.consumeDisplayCutout()
                .impl.consumeSystemWindowInsets()
                .impl.consumeStableInsets();
    }

    public WindowInsetsImpl(WindowInsetsCompat2 src){
        insets = src;
    }

    public void onViewAttached(View view) {

    }

    public boolean isConsumed(){
        return false;
    }

    public Insets getSystemInsets() {
        return Insets.NONE;
    }

    public WindowInsetsCompat2 consumeDisplayCutout() {
        return insets;
    }

    public WindowInsetsCompat2 consumeSystemWindowInsets() {
        return insets;
    }

    /**
     * The amounts are ignored; this base version always returns the shared CONSUMED insets.
     */
    public WindowInsetsCompat2 inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }

    public WindowInsetsCompat2 consumeStableInsets() {
        return insets;
    }

    public boolean isRound() {
        return false;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsImpl)) {
            return false;
        }
        WindowInsetsImpl other = (WindowInsetsImpl) o;
        return isConsumed() == other.isConsumed()
                && isRound() == other.isRound()
                && Objects.equals(getSystemInsets(), other.getSystemInsets())
                && Objects.equals(getStableInsets(), other.getStableInsets())
                && Objects.equals(getDisplayCutout(), other.getDisplayCutout());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isConsumed(), isRound(), getSystemInsets(), getStableInsets(),
                getDisplayCutout());
    }

    /**
     * Falls back to the system insets, so it stays Insets.NONE unless a subclass overrides
     * getSystemInsets.
     */
    public Insets getSystemGestureInsets() {
        return getSystemInsets();
    }

    public Insets getStableInsets() {
        return Insets.NONE;
    }

    public void setInsetsArray(Insets[] insets){

    }

    public void setSystemInsets(Insets systemInsets) {

    }

    public void setRootInsets(WindowInsetsCompat2 rootInsets) {

    }
}
