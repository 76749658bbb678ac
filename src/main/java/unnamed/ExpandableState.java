package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that holds only the state of the view's superclass.
 */
public final class ExpandableState extends AbsSavedState {
    public ExpandableState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public static final Parcelable.Creator<ExpandableState> CREATOR = new ParcelableCreator(0);
}
