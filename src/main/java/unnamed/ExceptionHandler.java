package unnamed;

/**
 * The crash reporting settings source handed with an uncaught exception to the crash report task.
 */
public interface ExceptionHandler {
}
