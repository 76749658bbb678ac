/*
 * Checked exception that wraps a cause and puts the cause's message after fixed text.
 */
package unnamed;

public final class StaticLayoutException extends Exception {
    public StaticLayoutException(Exception e) {
        super("Error thrown initializing StaticLayout " + e.getMessage(), e);
    }
}
