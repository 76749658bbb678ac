/*
 * Color state list state that either shares its delegate's per-state color table or allocates a
 * fresh table with one empty row for each state.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ColorStateListBase extends ColorStateListState {
    public int[][] stateColors;

    public ColorStateListBase(ColorStateListBase colorStateListDelegate, StateListOwner owner, Resources resources) {
        super(colorStateListDelegate, owner, resources);

        if (colorStateListDelegate != null) {
            this.stateColors = colorStateListDelegate.stateColors;
        } else {
            this.stateColors = new int[this.states.length][];
        }
    }

}
