package unnamed;

/**
 * A callback interface that is invoked on success.
 */
public interface SuccessCallback {
    /**
     * Is called on success to notify callers.
     *
     * @param status The value delivered on success.
     */
    void onSuccess(Object status);
}
