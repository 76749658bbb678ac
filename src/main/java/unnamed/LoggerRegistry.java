package unnamed;

/**
 * The loggers planted so far; each log call of StreamWriter goes to every one of them.
 */
public final class LoggerRegistry {
    private LoggerRegistry() {
    }

    public static volatile StreamWriter[] loggers = new StreamWriter[0];
}
