/*
 * Holds an IObjectWrapper after passing it to Utils.checkNotNull; both branches on variant run the
 * same steps.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NonNullHolder {
  public final IObjectWrapper value;

  public NonNullHolder(final IObjectWrapper value, final int variant) {
    if (variant != 1) {
      Utils.checkNotNull(
        value
      );
      this.value = value;
      return;
    }
    Utils.checkNotNull(
      value
    );
    this.value = value;
  }
}
