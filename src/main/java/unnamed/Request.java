package unnamed;

/**
 * An asynchronous operation whose outcome is set once: a result, an exception or a cancellation.
 */
public abstract class Request {

    /** True once the operation has completed with a result: not failed and not cancelled. */
    public abstract boolean isSuccessful();
}
