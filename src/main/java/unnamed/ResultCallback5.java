package unnamed;

/**
 * Interface de rappel du résultat d'une opération.
 */
public interface ResultCallback5 {
    /**
     * Called with the result when the operation succeeds.
     */
    void onSuccess(Object object);

    /**
     * Called with the cause when it fails.
     */
    void onFailure(Throwable throwable);
}
