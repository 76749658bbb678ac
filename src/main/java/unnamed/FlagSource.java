package unnamed;

/** Marks the flag groups (or holders) of one kind; it declares nothing. */
public interface FlagSource {
}
