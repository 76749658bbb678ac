package unnamed;

/**
 * The log of a crash event: the log text captured for the session.
 */
public final class ContentHolder extends EventLog {
    public final String content;

    public ContentHolder(String content) {
        this.content = content;
    }
}
