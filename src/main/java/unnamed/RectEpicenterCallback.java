package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

/**
 * Gives a fixed epicenter. Kind 0 always returns the rect; kind 1 returns none (null) for a null
 * or empty rect.
 */
public final class RectEpicenterCallback extends Transition.EpicenterCallback {
    public final Rect epicenter;
    public final int kind;

    public RectEpicenterCallback(Rect epicenter, int kind) {
        this.epicenter = epicenter;
        this.kind = kind;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        if (kind == 0) {
            return epicenter;
        }
        if (epicenter == null || epicenter.isEmpty()) {
            return null;
        }
        return epicenter;
    }
}
