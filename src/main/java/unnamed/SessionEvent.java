package unnamed;

/** An event of a reporting session, handed to SessionConsumer. */
public interface SessionEvent {
}
