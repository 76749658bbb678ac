/*
 * Immutable value object for one session, with equals, hashCode and toString over all eleven
 * fields. endedAt, user, os, device and events may be null and are compared and hashed
 * null-safely. generator, identifier and app are dereferenced directly, so they must be non-null
 * for equals and hashCode to work.
 */
package unnamed;

public final class SessionRecord extends SessionBase {
    public final String generator;
    public final String identifier;
    public final long startedAt;
    /**
     * Boxed so that null can be stored; equals, hashCode and toString all handle it.
     */
    public final Long endedAt;
    public final boolean crashed;
    public final AppInfo app;
    public final UserInfo user;
    public final OsInfo os;
    public final DeviceInfo device;
    public final FileEntries events;
    public final int generatorType;

    /**
     * Stores each reference as given, with no null checks or copying.
     */
    public SessionRecord(
        String generator,
        String identifier,
        long startedAt,
        Long endedAt,
        boolean crashed,
        AppInfo app,
        UserInfo user,
        OsInfo os,
        DeviceInfo device,
        FileEntries events,
        int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.os = os;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SessionRecord) {
            SessionRecord that = (SessionRecord) o;
            // Fields are compared in declaration order, and the first mismatch ends the check;
            // startedAt and the other primitives use ==.
            return (this.generator.equals(that.generator))
                && (this.identifier.equals(that.identifier))
                && (this.startedAt == that.startedAt)
                && ((this.endedAt == null) ? (that.endedAt == null) : this.endedAt.equals(that.endedAt))
                && (this.crashed == that.crashed)
                && (this.app.equals(that.app))
                && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
                && ((this.os == null) ? (that.os == null) : this.os.equals(that.os))
                && ((this.device == null) ? (that.device == null) : this.device.equals(that.device))
                && ((this.events == null) ? (that.events == null) : this.events.equals(that.events))
                && (this.generatorType == that.generatorType);
            }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 1000003 and XORs in one field's hash, so field
        // order affects the result; a null field contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= this.generator.hashCode();
        h *= 1000003;
        h ^= this.identifier.hashCode();
        h *= 1000003;
        // The long is folded by XORing its halves, e.g. 0x0000000100000002 gives 1 ^ 2 = 3, the
        // same value Long.hashCode produces.
        h ^= (int) ((this.startedAt >>> 32) ^ this.startedAt);
        h *= 1000003;
        h ^= (this.endedAt == null) ? 0 : this.endedAt.hashCode();
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        h ^= this.crashed ? 1231 : 1237;
        h *= 1000003;
        h ^= this.app.hashCode();
        h *= 1000003;
        h ^= (this.user == null) ? 0 : this.user.hashCode();
        h *= 1000003;
        h ^= (this.os == null) ? 0 : this.os.hashCode();
        h *= 1000003;
        h ^= (this.device == null) ? 0 : this.device.hashCode();
        h *= 1000003;
        h ^= (this.events == null) ? 0 : this.events.hashCode();
        h *= 1000003;
        h ^= this.generatorType;
        return h;
    }

    @Override
    public String toString() {
        // Output is prefixed "Session{", and null fields print as "null".
        final StringBuilder sb = new StringBuilder("Session{");
        sb.append("generator=").append(this.generator);
        sb.append(", identifier=").append(this.identifier);
        sb.append(", startedAt=").append(this.startedAt);
        sb.append(", endedAt=").append(this.endedAt);
        sb.append(", crashed=").append(this.crashed);
        sb.append(", app=").append(this.app);
        sb.append(", user=").append(this.user);
        sb.append(", os=").append(this.os);
        sb.append(", device=").append(this.device);
        sb.append(", events=").append(this.events);
        sb.append(", generatorType=").append(this.generatorType);
        sb.append("}");

        return sb.toString();
    }
}
