/*
 * Saved view state that carries one extra Parcelable alongside the superclass state. writeToParcel
 * writes the super state first and then parcelableState, and the Parcel constructor reads them
 * back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ParcelableSavedState extends AbsSavedState
{
    public Parcelable parcelableState;

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(getSuperState(), flags);
        // This must stay second, because the Parcel constructor reads it right after the super
        // state.
        dest.writeParcelable(parcelableState, 0);
    }

    public ParcelableSavedState(Parcel parcel, ClassLoader classLoader)
    {
        super(parcel, classLoader);
        // When no class loader is given, the one that loaded this class is used.
        parcelableState = parcel.readParcelable((classLoader != null ? classLoader : ParcelableSavedState.class.getClassLoader()));
    }

    public ParcelableSavedState(Parcelable superState)
    {
        super(superState);
    }

    /**
     * Android looks this public static CREATOR field up by name when rebuilding the state from a
     * Parcel.
     */
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new ParcelableCreator(5);
}
