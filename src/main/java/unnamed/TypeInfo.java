package unnamed;

/** The type half of a SessionConfig2; it carries nothing of its own. */
public final class TypeInfo {
}
