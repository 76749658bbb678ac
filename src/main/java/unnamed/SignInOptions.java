package unnamed;

/**
 * Sign-in options of a client's settings. {@link #DEFAULT} asks for nothing beyond the defaults.
 */
public final class SignInOptions {
    public static final SignInOptions DEFAULT = new SignInOptions();
}
