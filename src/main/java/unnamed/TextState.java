package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state that holds only the state of the view's superclass.
 */
public final class TextState extends AbsSavedState {
    public TextState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public static final Parcelable.Creator<TextState> CREATOR = new ParcelableCreator(9);
}
