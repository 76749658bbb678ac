package unnamed;

/**
 * A TaskImpl fed by a sender that reports a failure as an error.
 */
public final class ResultSink extends TaskImpl {

    public final void setError(Exception e) {
        setException(e);
    }
}
