package unnamed;

/**
 * Which token setting the pending settings task writes: the token name or the PIN try count.
 */
public enum SettingsStep {
    NAME,
    CHANGETRY
}
