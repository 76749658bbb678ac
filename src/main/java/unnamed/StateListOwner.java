package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of several child drawables, chosen by its state.
 */
public abstract class StateListOwner extends Drawable {
}
