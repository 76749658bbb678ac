package unnamed;

/** Receives the events of a reporting session. */
public interface SessionConsumer {
    void accept(SessionEvent event);
}
