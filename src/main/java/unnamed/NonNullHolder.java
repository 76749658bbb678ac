package unnamed;

public final class NonNullHolder {
  public final Component value;

  public NonNullHolder(final Component value, final int variant) {
    // value must be non-null whatever the variant.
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
