package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The state a fragment's view should end in when an effect operation completes.
 */
public enum OperationState {
    REMOVED,
    VISIBLE,
    GONE,
    INVISIBLE;

    /**
     * View.VISIBLE, View.INVISIBLE and View.GONE map to their states; any other value throws.
     */
    public static OperationState fromVisibility(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                return VISIBLE;
            case View.INVISIBLE:
                return INVISIBLE;
            case View.GONE:
                return GONE;
            default:
                throw new IllegalArgumentException("Unknown visibility " + visibility);
        }
    }

    /**
     * A visible view at alpha 0 counts as INVISIBLE; otherwise the view's visibility decides.
     */
    public static OperationState fromView(View view) {
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return INVISIBLE;
        }
        return fromVisibility(view.getVisibility());
    }

    /**
     * Puts view into this state: REMOVED takes it out of its parent, the others set its
     * visibility.
     */
    public final void apply(View view) {
        switch (this) {
            case REMOVED:
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                break;
            case VISIBLE:
                view.setVisibility(View.VISIBLE);
                break;
            case GONE:
                view.setVisibility(View.GONE);
                break;
            case INVISIBLE:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
