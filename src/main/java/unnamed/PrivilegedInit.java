/*
 * Runs a PrivilegedTask through AccessController.doPrivileged in a static initializer, swallowing
 * any exception, and VALUE is always 0.
 */
package unnamed;

import java.security.AccessController;

public abstract class PrivilegedInit {
	public static final int VALUE;

	static {
		int version = 0;
		try {
			final String str = (String) AccessController.doPrivileged(new PrivilegedTask(2));
		} catch (Exception e) {
			try {
				String.format("%n");
			} catch (Exception ignored) {
			}
		}
		VALUE = version;
	}
}
