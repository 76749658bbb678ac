/*
 * Wraps one session data object in a single final field.
 */
package unnamed;

public final class SessionHolder {
    public final SessionData source;

    public SessionHolder(SessionData data) {
        this.source = data;
    }
}
