package unnamed;

/**
 * Owner of a posted layout action (ActionTask type 6); the action only needs it to be present.
 */
public final class CenteredActionHolder {
}
