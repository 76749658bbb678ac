/*
 * Builds the sign-in API descriptor SIGN_IN_OPTIONS, named "SignIn.API", once at class load from
 * the client key CLIENT_KEY and a new SignInClientBuilder.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {
    public static final ListenerHolder2 CLIENT_KEY;
    public static final EncryptedItem SIGN_IN_OPTIONS;

    static {
        SignInClientBuilder signInOptions;

        signInOptions = new SignInClientBuilder();

        // CLIENT_KEY must exist before SIGN_IN_OPTIONS is built, because it is passed in.
        CLIENT_KEY = new ListenerHolder2(2);
        new ListenerHolder2(3);
        new Scope("profile");
        new Scope("email");
        SIGN_IN_OPTIONS = new EncryptedItem("SignIn.API", CLIENT_KEY, signInOptions);
    }
}
