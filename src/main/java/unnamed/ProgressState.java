package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that holds only the state of the view's superclass.
 */
public final class ProgressState extends AbsSavedState {
    public ProgressState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public static final Parcelable.Creator<ProgressState> CREATOR = new ParcelableCreator(8);
}
