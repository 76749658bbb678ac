package unnamed;

/** Told of the exception a Request failed with. */
public interface FailureCallback {
    void onFailure(Exception exception);
}
