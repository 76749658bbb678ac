/*
 * Unchecked exception for reflection failures, optionally wrapping the
 * ReflectiveOperationException that caused it.
 */
package unnamed;

public final class ReflectionException extends RuntimeException {
	public ReflectionException(String error) {
		super(error);
	}

	public ReflectionException(String error, ReflectiveOperationException ee) {
		super(error, ee);
	}
}
