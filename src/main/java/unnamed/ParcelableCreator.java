/*
 * Parcelable creator shared by several saved-state types, where kind picks the type. Kinds 0
 * through 10 map to fixed classes, and any other value falls back to FallbackState.
 * createFromParcel and newArray use the same mapping, so one creator reads and allocates a single
 * type. The single-argument createFromParcel passes a null class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ParcelableCreator
  implements Parcelable.ClassLoaderCreator {
  // FIELDS

  public final int kind;

  public ParcelableCreator(final int kind) {
    this.kind = kind;
  }

  @Override
  public final Object createFromParcel(final Parcel source) {
    return createFromParcel(source, null);
  }

  @Override
  public final Object[] newArray(final int size) {
    switch (kind) {
      case 0:
        return new ExpandableState[size];
      case 1:
        return new CheckableState[size];
      case 2:
        return new SwitchState[size];
      case 3:
        return new AbsSavedState[size];
      case 4:
        return new BundleParcel[size];
      case 5:
        return new ParcelableSavedState[size];
      case 6:
        return new ScrollState[size];
      case 7:
        return new SavedState[size];
      case 8:
        return new ProgressState[size];
      case 9:
        return new TextState[size];
      case 10:
        return new ListState[size];
      default:
        return new FallbackState[size];
    }
  }

  @Override
  public final Object createFromParcel(final Parcel source, final ClassLoader classLoader) {
    switch (kind) {
      case 0:
        return new ExpandableState(source, classLoader);
      case 1:
        return new CheckableState(source, classLoader);
      case 2:
        return new SwitchState(source, classLoader);
      case 3:
        {
          // Kind 3 restores the empty AbsSavedState, so the parcel must hold a null superState;
          // anything non-null throws IllegalStateException.
          final Parcelable parcelable = source.readParcelable(classLoader);

          if (parcelable != null)
            throw new IllegalStateException("superState must be null");

          // Returns the shared EMPTY_STATE instance instead of building a new object.
          return AbsSavedState.EMPTY_STATE;
        }
      case 4:
        return new BundleParcel(source, classLoader);
      case 5:
        return new ParcelableSavedState(source, classLoader);
      case 6:
        return new ScrollState(source, classLoader);
      case 7:
        return new SavedState(source, classLoader);
      case 8:
        return new ProgressState(source, classLoader);
      case 9:
        return new TextState(source, classLoader);
      case 10:
        return new ListState(source, classLoader);
      default:
        return new FallbackState(source, classLoader);
    }
  }
}
