/*
 * Exposes a zero constant; loading the class also fetches its Logger.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LogHolder {
	public static final int defaultValue;

	static {
		defaultValue = 0;
		Logger.getLogger(LogHolder.class.getName());
	}
}
