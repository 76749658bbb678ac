package unnamed;

/**
 * Base type of a batched log request: the log requests sent together in one upload.
 */
public abstract class Handler2 {
}
