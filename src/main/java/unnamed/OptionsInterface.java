package unnamed;

/** Type of the option listeners a LocationUpdateRequest may carry; it declares nothing. */
public interface OptionsInterface {
}
