/*
 * Abstract holder whose subclasses supply a Throwable through getThrowable; it has no state of its
 * own.
 */
package unnamed;

public abstract class ThrowableSource
{
	public abstract Throwable getThrowable();
}
