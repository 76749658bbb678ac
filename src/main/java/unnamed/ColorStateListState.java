package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The shared state of a state list drawable: its owner and its child drawables (states, the first
 * count of them used). A copy made from another state gets its own array of the same children.
 */
public abstract class ColorStateListState {
    public final StateListOwner owner;
    public final Resources resources;
    public Drawable[] states;
    public int count;

    public ColorStateListState(ColorStateListState original, StateListOwner owner, Resources resources) {
        this.owner = owner;
        this.resources = resources != null ? resources : (original != null ? original.resources : null);
        if (original != null) {
            this.states = original.states.clone();
            this.count = original.count;
        } else {
            this.states = new Drawable[10];
            this.count = 0;
        }
    }
}
