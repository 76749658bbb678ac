package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that holds only the state of the view's superclass.
 */
public final class ListState extends AbsSavedState {
    public ListState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public static final Parcelable.Creator<ListState> CREATOR = new ParcelableCreator(10);
}
