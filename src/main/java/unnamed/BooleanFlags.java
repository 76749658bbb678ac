package unnamed;

/** Type of the BooleanFlagsImpl group as its holder hands it out. */
public interface BooleanFlags {
}
