package unnamed;

/**
 * A named log channel that reports whether it takes events.
 */
public interface Channel {
    String getName();

    boolean isReady();

    boolean isDone();
}
