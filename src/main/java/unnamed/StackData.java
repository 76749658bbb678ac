package unnamed;

/**
 * Base type of a thread of a crash report.
 */
public abstract class StackData {
}
