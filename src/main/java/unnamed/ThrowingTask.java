/*
 * Executes work for a Request, returning any Object, and may throw checked exceptions.
 */
package unnamed;

public interface ThrowingTask {
    Object execute(Request request) throws Exception;
}
