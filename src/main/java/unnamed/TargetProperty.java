/*
 * Lets a transition animator read and write one of two view values through the Property interface.
 * The constructor rejects any other kind, and get and set branch on it, casting the object to a
 * View and the value to a Float or a Rect.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A view property animated by transitions, picked by kind: 6 is the transition alpha (through
 * ViewTransitionUtils.IMPL), 7 the clip bounds.
 */
public final class TargetProperty extends Property {
    public final int kind;

    public TargetProperty(int kind, Class type, String name) {
        super(type, name);
        if (kind != 6 && kind != 7) {
            throw new IllegalArgumentException("Unknown view property " + kind);
        }
        this.kind = kind;
    }

    @Override
    public Object get(Object object) {
        View view = (View) object;
        if (kind == 6) {
            return ((ViewTransitionImpl) ViewTransitionUtils.IMPL).getAlphaValue(view);
        }
        // Any kind other than 6 reaches here, and the constructor limits that to 7.
        return ViewCompat.getClipBounds(view);
    }

    @Override
    public void set(Object object, Object value) {
        View view = (View) object;
        if (kind == 6) {
            ((ViewTransitionImpl) ViewTransitionUtils.IMPL).setAlphaValue(view, (Float) value);
        } else {
            ViewCompat.setClipBounds(view, (Rect) value);
        }
    }
}
