package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that holds only the state of the view's superclass.
 */
public final class FallbackState extends AbsSavedState {
    public FallbackState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public static final Parcelable.Creator<FallbackState> CREATOR = new ParcelableCreator(11);
}
