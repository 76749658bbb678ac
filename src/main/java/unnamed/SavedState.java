/*
 * Saves a checked flag, scroll position, progress and expanded flag alongside the super state in a
 * Parcel; the constructor must read them in the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Persistable state.
 */
public final class SavedState extends AbsSavedState {


    public boolean isChecked;


    public int scrollPosition;


    public float progress;


    public boolean expanded;

    public SavedState( Parcel source,  ClassLoader loader) {
        super(source, loader);

        // Booleans are stored as one byte, 1 for true, and any nonzero byte reads back as true.
        isChecked = source.readByte() != 0;
        scrollPosition = source.readInt();
        progress = source.readFloat();
        expanded = source.readByte() != 0;
    }

    @Override
    public final void writeToParcel( Parcel out, int flags) {
        // The super state goes first because the AbsSavedState constructor reads it from the
        // parcel before these fields.
        out.writeParcelable(getSuperState(), flags);
        out.writeByte((byte) (isChecked ? 1 : 0));
        out.writeInt(scrollPosition);
        out.writeFloat(progress);
        out.writeByte((byte) (expanded ? 1 : 0));
    }


    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(7);
}
