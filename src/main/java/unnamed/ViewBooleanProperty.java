/*
 * Reads a view property as a Boolean: mode 0 reads one state through ViewStateReader, and any
 * other mode reads the alternate state. The two-argument constructor passes Boolean.class, 0 and
 * 28 to ViewProperty; the four-argument one passes CharSequence.class and its given values.
 */
package unnamed;

import android.view.View;

public final class ViewBooleanProperty extends ViewProperty {
    public final Boolean getViewValue(View v) {
        switch (this.mode) {
            case 0:
                return ViewStateReader.isStateEnabled(v);
            default:
                return ViewStateReader.isAlternateStateEnabled(v);
        }
    }

    public final int mode;

    public ViewBooleanProperty(int id, int mode) {
        super(id, Boolean.class, 0, 28);
        this.mode = mode;
    }

    public ViewBooleanProperty(int id, int typeFlags, int minSdk, int mode) {
        super(id, CharSequence.class, typeFlags, minSdk);
        this.mode = mode;
    }
}
