package unnamed;

/**
 * Sign-in callbacks that are also the connection listener of the sign-in client.
 */
public abstract class BaseConnectionClient extends SignInCallbacksStub {
}
