/*
 * A shared Supplier that calls Constants.keys.get() and then returns the SESSION_TIMEOUT
 * preference, which must read as a Long, as a boxed long.
 */
package unnamed;

public final class SessionTimeoutProvider implements Supplier {
  public static final SessionTimeoutProvider INSTANCE = new SessionTimeoutProvider();

  @Override
  public final Object get() {
    Constants.keys.get();
    return ((Long) PreferenceKeys.SESSION_TIMEOUT.read()).longValue();
  }
}
