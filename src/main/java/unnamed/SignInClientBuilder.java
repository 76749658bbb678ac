package unnamed;

/**
 * Builds the clients of the sign-in API.
 */
public final class SignInClientBuilder extends ItemEncoder {
}
