package unnamed;

/**
 * Base type of a batch of log events sent for one log source.
 */
public abstract class LogRequestBase {
}
