package unnamed;

/** Type of a session config source such as SessionConfig2; it declares nothing. */
public interface ConfigSource {
}
