/*
 * ConfigSource with two mutable fields: key holder and type info.
 */
package unnamed;

public final class SessionConfig2 implements ConfigSource {
    public KeyHolder keyHolder;
    public TypeInfo typeInfo;
}
