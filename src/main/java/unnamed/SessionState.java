/*
 * Mutable holder of a session config, a payload and an integer state, which start as null, null
 * and -1.
 */
package unnamed;

public final class SessionState implements StateHolder {
        public SessionConfig config   = null;
        public DialogUtils payload  = null;
        public int state = -1;
}
