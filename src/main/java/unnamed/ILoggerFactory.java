package unnamed;

/**
 * Hands out the log channel for a name.
 */
public interface ILoggerFactory {
    Channel getLogger(String name);
}
