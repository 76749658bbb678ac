package unnamed;

/** A crash report session (SessionRecord is the one kind). */
public abstract class SessionBase {
}
