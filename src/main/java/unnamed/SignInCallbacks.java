package unnamed;

/**
 * Receives the sign-in service's response.
 */
public interface SignInCallbacks {
    void onResult(ResultData response);
}
