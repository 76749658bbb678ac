package unnamed;

/**
 * Receives the outcome of a timed encryption job: the result and the time it took, or the
 * notice that it ended without one.
 */
public interface TimerListener {
    void onFinished();

    void onTimeRemaining(byte[] result, long millis);
}
